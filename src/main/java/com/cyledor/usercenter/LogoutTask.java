/*
 * Sends a signed logout request in the background, holding the manager's login token and device
 * info. NetManager.handleLogoutAndStopHeartbeat then processes the response with the manager and
 * the callback handler.
 */
package com.cyledor.usercenter;

import android.os.AsyncTask;

import java.util.HashMap;

/**
 * 登出
 * 
 *
 */
final class LogoutTask extends AsyncTask<String, Integer, String> {
	
	private NetManager manager;
	
	LogoutTask(NetManager nManager) {
		manager = nManager;
	}
	@Override
	protected String doInBackground(String... params) {
		HashMap<String, String> reqDataMap = new HashMap<String, String>();
		// The token is read from the manager when the task runs, not when it is created.
		reqDataMap.put("login_token", manager.loginToken);
		NetManager.addDeviceInfo(reqDataMap);
		return PayUtils.postRequest(NetManager.appKey, NetManager.secretKey, "user", "logout", 
				PayUtils.signParams(reqDataMap), NetManager.urlTo, NetManager.timeDifference, NetManager.general);
	}

	@Override
	protected void onPostExecute(String result) {
		NetManager.handleLogoutAndStopHeartbeat(manager, result, NetManager.callbackHandler);
	}	
}
