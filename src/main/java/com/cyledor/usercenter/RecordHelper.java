/*
 * Requests the cloud-save guide page URL: when the network check passes, NetManager.fetchRecordUrl
 * is given the caller's Handler for the result; otherwise nothing is requested.
 */
package com.cyledor.usercenter;

import android.content.Context;
import android.os.Handler;

public class RecordHelper {

	public RecordHelper(Context context) {
		nMan = new NetManager(context);
		mContext = context;
	}

	/**
     * 
     * getRecordUrl 获取云端存档引导页url
     *  
     * @param handler 处理结果监听handler
     * 
     */
	public void getRecordUrl(Handler handler) {
		if (PayUtils.checkNetworkAndNotify(mContext, handler)) {
			nMan.fetchRecordUrl(handler);
		}
	}

	private Context mContext;
	/**
	 * Static, so every new instance replaces the NetManager all instances use.
	 */
	static NetManager nMan;
}
