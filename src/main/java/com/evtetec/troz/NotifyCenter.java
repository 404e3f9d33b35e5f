/*
 * Receives the outcome of a purchase and passes it on. purchaseSuccess records it through
 * PurchaseChecker and rebuilds the product's details from IAP_ProductInfo. It then sends payment
 * and analytics reports and tells the Unity object GoogleIABManager which purchase completed.
 * purchaseFailed notifies Unity only for the resurrect item. init must run first, and so must
 * JniHelper.init, because purchaseSuccess uses the stored activity and JniHelper.getInstance().
 */
package com.evtetec.troz;

import android.app.Activity;
import android.util.Log;

import com.veltevio.util.AppUtils;
import com.punchbox.hailstone.HSInstance;
import com.unity3d.player.UnityPlayer;

import org.cocos2dx.PBInstance;
import org.cocos2dx.PBPaymentInfo;

public class NotifyCenter implements Configuration {
	
	private static Activity mInstance;
	
	public static void init(Activity instance){
		mInstance = instance;
	}
	
	public static void purchaseFailed(String itemID){
		Log.d("trozlog", "purchaseFailed, itemID:" + itemID);
		// Only a failed RESURRECT purchase is reported, so the game can resume; other failures are
		// only logged. A null itemID throws here.
		if(itemID.equals(RESURRECT)){
			UnityPlayer.UnitySendMessage("GoogleIABManager", "notifyToReSumeGame", "");
		}
	}
	
	public static void purchaseSuccess(String itemID, int payment){
		Log.d("trozlog", "purchaseFailed, payment:" + payment + "   itemID:" + itemID);
		PurchaseChecker.recordPurchase(mInstance, payment, itemID);
		IAP_ProductInfo info = new IAP_ProductInfo(itemID, payment);
		// For an id IAP_ProductInfo does not know, TAG is null and fee is 0, and these are still
		// reported.
		PBPaymentInfo paymentInfo = new PBPaymentInfo(info.getPaymentString(), info.getTAG(), info.getFee(), 0);
		JniHelper.getInstance().bIAnalysisWithParam("Purchase_Successful", "amount|1," + "productName|" + info.getTAG());
		PBInstance.confirmPay(paymentInfo, "");
		// Amounts are sent as fee times 100, e.g. fee 6 for 2207225 becomes 600, together with the
		// raw payment constant.
		HSInstance.addCash(AppUtils.getUid(mInstance), info.getiPayment(), 0, info.getFee() * 100);
		HSInstance.shopTrade(AppUtils.getUid(mInstance), "", itemID, 1, info.getiPayment(), 0, info.getFee() * 100);
		if(itemID.equals(RESURRECT)){
			UnityPlayer.UnitySendMessage("GoogleIABManager", "notifyToResurrectByRMB", "");
		}else if(itemID.equals(CHINA_GIRL)){
			Log.e("trozpay", "CHINA_GIRL success");
			UnityPlayer.UnitySendMessage("GoogleIABManager", "notifyToPurchaseChinaGirl", "");
		}else if(itemID.equals(SUPER_CONSUMABLE)){
			Log.e("trozpay", "CHINA_GIRL success");
			UnityPlayer.UnitySendMessage("GoogleIABManager", "notifyToPurchaseSuperConumble", "");
		}
		else if (itemID.equals(ONEKEY_UPG_DOU_COINS)||itemID.equals(ONEKEY_UPG_POWER)){
			Log.e("trozlog", "ONEKEY_UPG success");
			UnityPlayer.UnitySendMessage("GoogleIABManager", "artifactPurchaseSucceed", itemID);
		}
		else{
			// Every other id, including the gem and coin packs, goes to consumePurchaseSucceeded
			// with the id itself as the argument.
			UnityPlayer.UnitySendMessage("GoogleIABManager", "consumePurchaseSucceeded", itemID);
		}
	}
}
