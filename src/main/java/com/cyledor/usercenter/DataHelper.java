package com.cyledor.usercenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

public class DataHelper {

	private static Context mContext;
	static NetManager nMan;
	public String mStorage = null;
	
	public DataHelper(Context context) {
		mContext = context;
		nMan = new NetManager(mContext);
		SharedPreferences pref = mContext.getSharedPreferences(
				"CYLEDOR_SDK", Context.MODE_PRIVATE);
		mStorage = pref.getString("storage", null);
	}
	
	public void getDataList(String arrJsonStr, Handler handler) {
		if (PayUtils.checkNetworkAndNotify(mContext, handler) 
		        && PayUtils.checkSwitch(mStorage, handler)) {
			nMan.getFileList(arrJsonStr, handler);
		}
	}
	
	public void getData(String dataId, String columns, 
			String groupName, Handler handler) {
		if (PayUtils.checkNetworkAndNotify(mContext, handler)
		        && PayUtils.checkSwitch(mStorage, handler)) {
			nMan.getFile(dataId, columns, groupName, handler);
		}
	}
	
	public void saveData(String jsonData, String columns, 
			String groupName, Handler handler) {
		if (PayUtils.checkNetworkAndNotify(mContext, handler) 
		        && PayUtils.checkSwitch(mStorage, handler)) {
			nMan.saveFile(jsonData, columns, groupName, handler);
		}
	}
	
	public void deleteData(String dataId, String groupName, Handler handler) {
		if (PayUtils.checkNetworkAndNotify(mContext, handler)
		        && PayUtils.checkSwitch(mStorage, handler)) {
			nMan.deleteFile(dataId, groupName, handler);
		}
	}
	
	public void getLatestData(String groupName, Handler handler) {
		if (PayUtils.checkNetworkAndNotify(mContext, handler) 
		        && PayUtils.checkSwitch(mStorage, handler)) {
			nMan.getLatestData(groupName, handler);
		}
	}
	
	public void achriveData(String groupName, String expireTime, 
			String deleteMode, Handler handler) {
		if (PayUtils.checkNetworkAndNotify(mContext, handler) 
		        && PayUtils.checkSwitch(mStorage, handler)) {
			nMan.archiveFile(groupName, expireTime, deleteMode, handler);
		}
	}
}
