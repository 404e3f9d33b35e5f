/*
 * Sends a login request in the background and passes the raw response to
 * manager.handleLoginResponse with NetManager.callbackHandler. The request is a signed map of the
 * user fields plus device info.
 */
package com.cyledor.usercenter;

import android.os.AsyncTask;

import java.util.HashMap;

/**
 * 登录
 * 
 *
 */
final class LoginTask extends AsyncTask<String, Integer, String> {
	
	private NetManager manager;
	
	LoginTask(NetManager nManager) {
		manager = nManager;
	}
	@Override
	protected String doInBackground(String... params) {
		// Needs at least ten positional params in this order; fewer throws
		// ArrayIndexOutOfBoundsException.
		String userName = params[0];
		String password = params[1];
		String platform = params[2];
		String email = params[3];
		String nickname = params[4];
		String phone = params[5];
		String fromId = params[6];
		String gender = params[7];
		String age = params[8];
		String avatar = params[9];
		HashMap<String, String> reqDataMap = new HashMap<String, String>();
		reqDataMap.put("user_name", userName);
        // The password goes into the map as its MD5 hex digest.
        reqDataMap.put("password",PayUtils.md5Hex(password));
        reqDataMap.put("platform", platform);
        reqDataMap.put("email", email);
        reqDataMap.put("nickname",nickname);
        reqDataMap.put("phone", phone);
        reqDataMap.put("from_id", fromId);
        reqDataMap.put("gender", gender);      
        reqDataMap.put("age", age);      
        reqDataMap.put("avatar", avatar);
        reqDataMap = NetManager.addDeviceInfo(reqDataMap);
		
		// The action is user/login, and null is passed where LogoutTask and OrderRecordTask pass
		// NetManager.urlTo.
		return PayUtils.postRequest(NetManager.appKey, NetManager.secretKey, "user", "login", 
				PayUtils.signParams(reqDataMap), null, NetManager.timeDifference, NetManager.general);
	}

	@Override
	protected void onPostExecute(String result) {
		manager.handleLoginResponse(result, NetManager.callbackHandler);
	}
}
