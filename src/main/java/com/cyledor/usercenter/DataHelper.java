/*
 * Offers storage operations on keyed, versioned data, each delegated to NetManager with the
 * caller's handler. An operation runs only when both the network check and the storage switch
 * pass. The switch value is the storage entry that ConfigFetchTask saves, read once when the
 * helper is built.
 */
package com.cyledor.usercenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

public class DataHelper {

	/**
	 * mContext and nMan are static, so each new DataHelper replaces them for every instance.
	 */
	private static Context mContext;
	static NetManager nMan;
	public String mStorage = null;
	
	public DataHelper(Context context) {
		mContext = context;
		nMan = new NetManager(mContext);
		SharedPreferences pref = mContext.getSharedPreferences(
				"CYLEDOR_SDK", Context.MODE_PRIVATE);
		// Read only here: a helper built before the config fetch has stored its value keeps null
		// until a new helper is made.
		mStorage = pref.getString("storage", null);
	}
	
	public void getDataList(String key, Handler handler) {
		// && short-circuits, so the storage switch is not checked when the network check fails;
		// the other methods follow the same gate.
		if (PayUtils.checkNetworkAndNotify(mContext, handler) 
		        && PayUtils.checkSwitch(mStorage, handler)) {
			nMan.getFileList(key, handler);
		}
	}
	
	public void getData(String key, String version, 
			String downloadPath, Handler handler) {
		if (PayUtils.checkNetworkAndNotify(mContext, handler)
		        && PayUtils.checkSwitch(mStorage, handler)) {
			nMan.getFile(key, version, downloadPath, handler);
		}
	}
	
	public void saveData(String key, String version, 
			String uploadPath, Handler handler) {
		if (PayUtils.checkNetworkAndNotify(mContext, handler) 
		        && PayUtils.checkSwitch(mStorage, handler)) {
			nMan.saveFile(key, version, uploadPath, handler);
		}
	}
	
	public void deleteData(String key, String version, Handler handler) {
		if (PayUtils.checkNetworkAndNotify(mContext, handler)
		        && PayUtils.checkSwitch(mStorage, handler)) {
			nMan.deleteFile(key, version, handler);
		}
	}
	
	public void getLatestData(String key, Handler handler) {
		if (PayUtils.checkNetworkAndNotify(mContext, handler) 
		        && PayUtils.checkSwitch(mStorage, handler)) {
			nMan.getLatestData(key, handler);
		}
	}
	
	public void achriveData(String key, String version, 
			String data, Handler handler) {
		if (PayUtils.checkNetworkAndNotify(mContext, handler) 
		        && PayUtils.checkSwitch(mStorage, handler)) {
			nMan.archiveFile(key, version, data, handler);
		}
	}
}
