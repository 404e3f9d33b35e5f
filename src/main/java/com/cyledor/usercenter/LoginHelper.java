/*
 * Runs login and logout through NetManager, each only after the network check on the given handler
 * passes. nMan is static, so each new LoginHelper replaces it for every instance.
 */
package com.cyledor.usercenter;

import android.content.Context;
import android.os.Handler;

public class LoginHelper {
	
	static NetManager nMan;
	private Context mContext;
	
	public LoginHelper(Context context) {
	    nMan = new NetManager(context);
	    mContext = context;
	}
	
	public void login(UserInfo userInfo, Handler handler) {
	    if (PayUtils.checkNetworkAndNotify(mContext, handler)) {
	        nMan.login(userInfo, handler);
	    }
	}
	
	public void logout(Handler handler) {
	    if (PayUtils.checkNetworkAndNotify(mContext, handler)) {
	        nMan.logout(handler);
	    }
	}
}
