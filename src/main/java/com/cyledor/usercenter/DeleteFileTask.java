/*
 * Asks the server's storage delete call to remove the entry for a key and version, running the
 * request off the main thread. doInBackground adds the manager's login token and device info to
 * the two arguments. onPostExecute reports DELETE_DATA_SUCESS or DELETE_DATA_FAILED to
 * NetManager.callbackHandler, with the reply's data field as obj.
 */
package com.cyledor.usercenter;

import android.os.AsyncTask;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除文件
 * 
 *
 */
public final class DeleteFileTask extends AsyncTask<String, Void, String>
{

	/**
	 * sdk
	 */
	private NetManager sdk = null;

	/**
	 * @param netManager
	 */
	public DeleteFileTask(NetManager netManager)
	{
		this.sdk = netManager;
	}

	@Override
	protected String doInBackground(String... arg0)
	{
		HashMap<String, String> data = new HashMap<String, String>();
		// Expects at least two arguments, key then version.
		data.put("key", arg0[0]);
		data.put("version", arg0[1]);
		data.put("login_token", this.sdk.loginToken);
		data = NetManager.addDeviceInfo(data);
		return PayUtils
				.postRequest(NetManager.appKey, NetManager.secretKey,"storage",
						"delete", PayUtils.signParams(data),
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
		// Starts as failure so a parse error, caught below, still sends a failed result from
		// finally. An OK status without a data field sends success with a null obj.
		message.what = ResultFlag.DELETE_DATA_FAILED;
		try
		{
			JSONObject jsonObject = new JSONObject(result);

			if (PayUtils.isStatusOk(jsonObject))
			{

				message.what = ResultFlag.DELETE_DATA_SUCESS;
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
