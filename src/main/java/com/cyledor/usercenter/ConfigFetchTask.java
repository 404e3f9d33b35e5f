/*
 * Fetches the switch configuration in the background. On an OK status it stores the general,
 * heartbeat and storage values in the CYLEDOR_SDK preferences. Every completed parse ends with one
 * INIT_SUCCESS or INIT_FAILED message to NetManager.callbackHandler.
 */
package com.cyledor.usercenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拉取开关控制配置
 * 
 *
 */
public final class ConfigFetchTask extends AsyncTask<String, Integer, String>{

	@Override
	protected String doInBackground(String... params) {
		// params[0] must be a decimal long, the time difference for postRequest; a non-numeric
		// value throws in Long.valueOf.
		String timeDifference = params[0];
		Log.d("test", ""+Long.valueOf(timeDifference));
		return PayUtils.postRequest(NetManager.appKey, NetManager.secretKey, 
				"unit", "switchConfig", null, null, Long.valueOf(timeDifference), "2");
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Message msg = new Message();
		// Failure is the default, so a bad status or a JSONException still sends INIT_FAILED from
		// the finally block.
		msg.what = ResultFlag.INIT_FAILED;
		try {
			JSONObject textResult = new JSONObject(result);
			if (PayUtils.isStatusOk(textResult)) {
				Object object = textResult.get("data");
				JSONObject data = new JSONObject(object.toString());
				String general = data.getString("general");
				String heartbeat =  data.getString("heartbeat");
				String storage = data.getString("storage");
				SharedPreferences pref = NetManager.appContext.getSharedPreferences(
						"CYLEDOR_SDK", Context.MODE_PRIVATE);
				// DataHelper reads the stored storage value when it is constructed.
				pref.edit().putString("general", general).commit();
				pref.edit().putString("heartbeat", heartbeat).commit();
				pref.edit().putString("storage", storage).commit();
				msg.what = ResultFlag.INIT_SUCCESS;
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
	public ConfigFetchTask(NetManager manager) {
	}
	
}
