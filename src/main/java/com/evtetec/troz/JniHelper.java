/*
 * Singleton bridge that game code calls to open purchase, exchange and resurrect dialogs, send
 * analytics events, mark a daily reward, and back up or restore save files. init builds the single
 * instance from the main activity, creating the PurchaseView, the network helper and the
 * preferences; getInstance returns null until then. Dialog requests are packed into Messages and
 * posted to mHandler. Its handleMessage dispatches on msg.what to PurchaseView, so the UI work
 * runs on the handler's thread whichever thread sent the request.
 */
package com.evtetec.troz;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.veltevio.getDataFromNet.GetDataFormNetUtil;
import com.veltevio.util.AppUtils;
import com.veltevio.util.DataSaveUtil;
import com.punchbox.hailstone.HSInstance;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JniHelper implements Configuration {
	
	private static Activity mActivity;
	private static JniHelper mInstance;
	private PurchaseView purchaseView;
	SharedPreferences sharedPreferences;
	
	String channel;
	GetDataFormNetUtil getDataFormNetUtil;
	
	@SuppressWarnings("deprecation")
	private JniHelper(TempleRunOzActivity activity){
		// The activity is stored first because the channel lookup, PurchaseView and the
		// preferences call below all read mActivity.
		mActivity = activity;
		//返回channel key
		channel = AppUtils.getChannel(mActivity);
		purchaseView = new PurchaseView(mActivity);
		//初始化网络数据工具类
		getDataFormNetUtil = new GetDataFormNetUtil(activity);
		getDataFormNetUtil.initDeadLine();
		//sp对象
		sharedPreferences = mActivity.getSharedPreferences(mActivity.getPackageName(), Context.MODE_PRIVATE);
	}
	
	/**
	 * Only the first call creates the instance. Later calls, even with a different activity,
	 * change nothing.
	 */
	public static void init(TempleRunOzActivity activity){
		if(mInstance == null)
			mInstance = new JniHelper(activity);
	}
	
	public static JniHelper getInstance(){
		return mInstance;
	}
	
	/**
	 * Sends a custom event for the tag with the fixed description amount|1. bIAnalysisWithParam
	 * takes other key|value lists, e.g. NotifyCenter sends amount|1,productName|GEMS_8.
	 */
	public void bIAnalysis(String tag){
		
		HSInstance.customEvent(AppUtils.getUid(mActivity), null, null, tag, "amount|1");
	}
	
	public void bIAnalysisWithParam(String tag, String description){
		
		HSInstance.customEvent(AppUtils.getUid(mActivity), null, null, tag, description);
	}
	
	public void showBulletin(){
		TempleRunOzActivity.getInstance().showBulletin();
	}
	
	public void exitGame(){
		SaveData();
	}
	
	
	/**
	 * Acts only when external storage is mounted. It then restores from the external files
	 * directory and ends the process with System.exit(0), so nothing after this call runs. If
	 * storage is not mounted it returns and does nothing.
	 */
	public void recoveryData(){
		if(android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())){
			DataSaveUtil.recoveryData(mActivity.getExternalFilesDir("").toString());
			System.exit(0);
		}
	}
	
	/**
	 * Copies three named save files from the external files directory through DataSaveUtil, and
	 * only when external storage is mounted; exitGame consists of this call alone.
	 */
	public void SaveData(){
		if(android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())){
			DataSaveUtil.CopySdcardFile(mActivity.getExternalFilesDir("") + "/stats.sav","stats.sav");
			DataSaveUtil.CopySdcardFile(mActivity.getExternalFilesDir("") + "/android_settings.oz","android_settings.oz");
			DataSaveUtil.CopySdcardFile(mActivity.getExternalFilesDir("") + "/ObjectivesActivity.txt","ObjectivesActivity.txt");
		}
	}
	
	/**
	 * Created by the no-argument constructor during field initialization, so it is bound to the
	 * looper of the thread that runs init.
	 */
	private Handler mHandler = new Handler(){
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			switch(msg.what){
			case CREATE_PURCHASE_DIALOG:
				Bundle bundle = (Bundle)msg.obj;
				// The key must match the "itemID" key put by notifyPurchase, purchaseChinaGirl and
				// purchaseSuperConumble.
				String productID = bundle.getString("itemID");
				purchaseView.showPurchaseView(productID);
				break;	
			case CREATE_EXCHANGE_DIALOG:
				purchaseView.showExchangeDialog();
				break;
			case CREAT_RESURRECT_DIALOG:
				// Expects arg1 as distance, arg2 as difference and obj as a boxed Integer cost, as
				// packed by notifyToShowResurrectDialog. Any other obj type makes this cast fail.
				int cost = (Integer)msg.obj;
				purchaseView.showResurrectDialog(msg.arg1, msg.arg2, cost);
				break;
			case CREAT_PURCHASE_GIFT_PARCEL:
				purchaseView.showPurchaseView(GIFT_PARCEL);
				break;
			}
		}
	};
	
	public void notifyPurchase(String itemID){
		Log.d("trozlog", "JNI:notifyPurchase");
		Bundle bundle = new Bundle();
		bundle.putString("itemID", itemID);
		Message msg = new Message();
		msg.obj = bundle;
		msg.what = CREATE_PURCHASE_DIALOG;
		mHandler.sendMessage(msg);
	}
	
	public void notifyToShowResurrectDialog(int distance, int difference, int cost){
		Log.d("trozlog", "JNI:notifyToShowResurrectDialog");
		Message msg = new Message();
		msg.what = CREAT_RESURRECT_DIALOG;
		msg.arg1 = distance;
		msg.arg2 = difference;
		msg.obj = cost;
		mHandler.sendMessage(msg);
	}
	
	public void notifyToPurchaseGiftParcel(){
		Log.d("trozlog", "JNI:notifyToPurchaseGiftParcel");
		Message msg = new Message();
		msg.what = CREAT_PURCHASE_GIFT_PARCEL;
		mHandler.sendMessage(msg);
	}
	
	public void notifyToMarkRewarded(){
		Log.d("trozlog", "JNI:notifyToMarkRewarded");
		// Stores true under today's date as an eight-digit yyyyMMdd key in the default time zone.
		// A second call on the same day rewrites the same key, and commit writes synchronously.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Date curDate = new Date(System.currentTimeMillis());
		String strDate = formatter.format(curDate);
		sharedPreferences.edit().putBoolean(strDate, true).commit();
		
	}
	
	public void notifyToShowExChangeDialog(){
		Log.d("trozlog", "JNI:notifyToShowExChangeDialog");
		//兑换码兑换
		Message message = new Message();
		message.what = CREATE_EXCHANGE_DIALOG;
		mHandler.sendMessage(message);
	}
	
	public void purchaseChinaGirl(){
		Log.d("trozlog", "JNI:purchaseChinaGirl");
		Bundle bundle = new Bundle();
		bundle.putString("itemID", CHINA_GIRL);
		Message msg = new Message();
		msg.obj = bundle;
		msg.what = CREATE_PURCHASE_DIALOG;
		mHandler.sendMessage(msg);
	}
	
	public void purchaseSuperConumble(){
		Log.d("trozlog", "JNI:purchaseSuperConumble");
		Bundle bundle = new Bundle();
		bundle.putString("itemID", SUPER_CONSUMABLE);
		Message msg = new Message();
		msg.obj = bundle;
		msg.what = CREATE_PURCHASE_DIALOG;
		mHandler.sendMessage(msg);
	}
	
	public boolean isFirstOpen(){
		Log.d("trozlog", "JNI:isFirstOpen");
		// Reads a static flag owned by TempleRunOzActivity; nothing in this class sets it.
		return TempleRunOzActivity.isFirstOpen;
	}
	
}
