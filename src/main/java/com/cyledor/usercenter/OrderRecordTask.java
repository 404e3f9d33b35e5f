/*
 * Requests the order record URL for a login token and reports to NetManager.callbackHandler. It
 * sends GET_RECORDURL_SUCCESS with data.url as obj, or GET_RECORDURL_FAILED.
 */
package com.cyledor.usercenter;

import android.os.AsyncTask;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易记录
 * 
 *
 */
public final class OrderRecordTask extends AsyncTask<String, Integer, String>{

	@Override
	protected String doInBackground(String... params) {
		// params[0] is the login token; only it is signed and sent, without device info.
		String loginToken = params[0];
		HashMap<String, String> reqDataMap = new HashMap<String, String>();
		reqDataMap.put("login_token", loginToken);
		return PayUtils.postRequest(NetManager.appKey, NetManager.secretKey, 
				"order", "record", PayUtils.signParams(reqDataMap), NetManager.urlTo, NetManager.timeDifference, NetManager.general);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Message msg = new Message();
		// A true return from handleSwitchOff ends processing before this method builds a record
		// message.
		if (PayUtils.handleSwitchOff(result, msg, NetManager.callbackHandler)) {
			return;
		}

		// Failure is the default, so a parse error still sends GET_RECORDURL_FAILED; on a non-OK
		// status the raw data field becomes obj.
		msg.what = ResultFlag.GET_RECORDURL_FAILED;
		try {
			JSONObject textResult = new JSONObject(result);
			if (PayUtils.isStatusOk(textResult)) {
				msg.what = ResultFlag.GET_RECORDURL_SUCCESS;
				Object object = textResult.get("data");
				JSONObject data = new JSONObject(object.toString());
				msg.obj = data.get("url");
			} else {
				msg.obj = textResult.get("data");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		finally {
			NetManager.callbackHandler.sendMessage(msg);
		}
	}

	/**
	 * The manager argument is not stored.
	 */
	public OrderRecordTask(NetManager manager) {
	}
}
