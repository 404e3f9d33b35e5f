/*
 * Fetches the list of stored entries for a key from the server's storage getList call and hands
 * the result to NetManager.callbackHandler. The request carries the key, the login token of the
 * NetManager passed in, and device info. The reply's status picks GET_DATALIST_SUCCESS or
 * GET_DATALIST_FAILED.
 */
package com.cyledor.usercenter;

import android.os.AsyncTask;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取文件列表
 * 
 */
public final class FileListTask extends AsyncTask<String, Void, String>
{
	/**
	 * sdk
	 */
	private NetManager sdk = null;

	/**
	 * @param netManager
	 */
	public FileListTask(NetManager netManager)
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

		return PayUtils.postRequest(NetManager.appKey, NetManager.secretKey, "storage",
				"getList", PayUtils.signParams(data), NetManager.urlTo,
				NetManager.timeDifference, NetManager.general);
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
		message.what = ResultFlag.GET_DATALIST_FAILED;

		try
		{
			JSONObject jsonObject = new JSONObject(result);
			if (PayUtils.isStatusOk(jsonObject))
			{
				message.what = ResultFlag.GET_DATALIST_SUCCESS;
			}
			// getString turns a nested array or object into its JSON text, so obj is a String
			// here. If data is missing after an OK status, success has already been set, so the
			// message goes out as success with a null obj.
			String data = jsonObject.getString("data");
			message.obj = data;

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
