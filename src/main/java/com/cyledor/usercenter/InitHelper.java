/*
 * Starts SDK initialization: initSDK passes the app key and secret to NetManager only after the
 * network check passes. Each new helper replaces the static NetManager.
 */
package com.cyledor.usercenter;

import android.content.Context;
import android.os.Handler;

public class InitHelper {

	Context mContext;
	static NetManager nMan;
	
	public InitHelper(Context context) {
        nMan = new NetManager(context);
        mContext = context;
	}
	
	public void initSDK(String appKey, String secretKey, Handler handler) {
		if (PayUtils.checkNetworkAndNotify(mContext, handler)) {
			nMan.setAppKeys(handler, appKey, secretKey);
		}
	}

}
