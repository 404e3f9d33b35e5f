/*
 * Looks up the device's area over HTTP on a background thread and hands the result to a
 * DataCallBack. It also keeps the last area found in the static localAreaString. The callback
 * receives the area, or "" when the response is null, is not a success, or fails to parse.
 */
package com.veltevio.getAreaUtil;

import android.os.AsyncTask;
import android.util.Log;

import com.veltevio.getDataFromNet.GetDataUtil;
import com.veltevio.util.HTTPUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAreaTask extends AsyncTask<String, Boolean, String> {
	/**
	 * Starts as "" so that if the request throws, new JSONObject("") raises JSONException and the
	 * callback still gets "".
	 */
	private String result = "";
	private JSONArray info;

	private GetDataUtil.DataCallBack datCallBack;

	public GetAreaTask(
			GetDataUtil.DataCallBack datCallBack) {
		this.datCallBack = datCallBack;
	}

	/**
	 * Static, so it is shared by every task. It stays "" until some request succeeds.
	 */
	public static String localAreaString = "";

	@Override
	protected String doInBackground(String... params) {
		Log.e("ljk", "url:"+ params[0]);
		try {
			result = HTTPUtil.get(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (result == null) {
			datCallBack.callback("");
			return "";
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Both flag 1 and the exact success text are required; any other reply reports "".
				if (jsonObject.getInt("flag") == 1
						&& jsonObject.getString("msg").equals("获取成功")) {
					info = jsonObject.getJSONArray("info");
					// The first element of info is itself a JSON string and is parsed a second
					// time. An empty info array throws JSONException, which ends in callback("").
					localAreaString = new JSONObject(info.getString(0)).getString("area");
					Log.e("ljk", "areaString:" + localAreaString);
					// Runs on the AsyncTask worker thread, not the UI thread.
					datCallBack.callback(localAreaString);
				} else {
					datCallBack.callback("");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				datCallBack.callback("");
			}

		}

		return result;

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}
}
