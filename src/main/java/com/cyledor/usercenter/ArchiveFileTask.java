/*
 * Saves a key, version and data string through the server's storage archive call on a background
 * thread, then reports the outcome to NetManager.callbackHandler. doInBackground builds a
 * parameter map from its three arguments plus the manager's login token and device info.
 * onPostExecute turns the reply into a Message whose what is ARCHIVE_SUCESS or ARCHIVE_FAILED and
 * whose obj is the reply's data field.
 */
package com.cyledor.usercenter;

import android.os.AsyncTask;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存存档数据至服务器
 * 
 *
 */
public final class ArchiveFileTask extends AsyncTask<String, Void, String>
{

	/**
	 * sdk
	 */
	private NetManager sdk = null;

	/**
	 * @param netManager
	 */
	public ArchiveFileTask(NetManager netManager)
	{
		this.sdk = netManager;
	}

	@Override
	protected String doInBackground(String... arg0)
	{

		HashMap<String, String> data = new HashMap<String, String>();

		// Arguments must come in the order key, version, data.
		data.put("key", arg0[0]);
		data.put("version", arg0[1]);
		data.put("data", arg0[2]);
		data.put("login_token", this.sdk.loginToken);
		data = NetManager.addDeviceInfo(data);
		return PayUtils.postRequest(NetManager.appKey, NetManager.secretKey,"storage",
				"archive", PayUtils.signParams(data),
				NetManager.urlTo,NetManager.timeDifference, NetManager.general);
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
		// Failure is the default, so a body that does not parse still sends ARCHIVE_FAILED, with a
		// null obj, from the finally block. An OK status whose reply lacks data has already
		// switched to success, so it is sent with a null obj.
		message.what = ResultFlag.ARCHIVE_FAILED;
		try
		{
			JSONObject jsonObject = new JSONObject(result);

			if (PayUtils.isStatusOk(jsonObject))
			{
				message.what = ResultFlag.ARCHIVE_SUCESS;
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
