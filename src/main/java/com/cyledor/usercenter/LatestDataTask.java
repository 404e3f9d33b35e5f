/*
 * Requests the newest stored data for a key from the server's storage getLastestData call and
 * reports it to NetManager.callbackHandler. The request carries the key, the login token of the
 * given NetManager and device info. onPostExecute sends GET_LASTESTDATA_SUCESS for an OK status
 * and GET_LASTESTDATA_FAILED otherwise, with the reply's data field as obj.
 */
package com.cyledor.usercenter;

import android.os.AsyncTask;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取最新存档文件
 * 
 */
public final class LatestDataTask extends AsyncTask<String, String, String>
{
	/**
	 * sdk
	 */
	private NetManager sdk = null;

	/**
	 * @param netManager
	 */
	public LatestDataTask(NetManager netManager)
	{
		this.sdk = netManager;
	}

	@Override
	protected String doInBackground(String... arg0)
	{

		HashMap<String, String> data = new HashMap<String, String>();

		data.put("key", arg0[0]);
		data.put("login_token", this.sdk.loginToken);
		data = NetManager.addDeviceInfo(data);
		return PayUtils.postRequest(NetManager.appKey, NetManager.secretKey,"storage",
				"getLastestData", PayUtils.signParams(data),
				NetManager.urlTo, NetManager.timeDifference, NetManager.general);
	}

	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		Message message = new Message();
		boolean handleSwithOff = PayUtils.handleSwitchOff(result, message,
				NetManager.callbackHandler);
		if (handleSwithOff)
		{
			return;
		}
		// A body that fails to parse still sends the failure code from finally, with a null obj.
		// An OK status with no data field sends success with a null obj.
		message.what = ResultFlag.GET_LASTESTDATA_FAILED;
		try
		{
			JSONObject jsonObject = new JSONObject(result);

			if (PayUtils.isStatusOk(jsonObject))
			{
				message.what = ResultFlag.GET_LASTESTDATA_SUCESS;
			}
			message.obj = jsonObject.get("data");

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		finally
		{
			NetManager.callbackHandler.sendMessage(message);
		}
	}
}
