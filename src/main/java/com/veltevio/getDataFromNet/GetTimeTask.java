/*
 * Fetches the time server's JSON on a background thread. When status is "ok" it decodes "time"
 * with GetDataUtil.decodeTimeString and reports the resulting date. If the request returns null or
 * the JSON fails to parse, it reports "".
 */
package com.veltevio.getDataFromNet;

import android.os.AsyncTask;

import com.veltevio.util.HTTPUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTimeTask extends AsyncTask<String, Boolean, String> {
	private String result = "";
	private String timeString = "";
	private String decoded_timeString = "";

	private GetDataUtil.DataCallBack datCallBack;

	public GetTimeTask(GetDataUtil.DataCallBack datCallBack) {
		this.datCallBack = datCallBack;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			result = HTTPUtil.get(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A thrown request leaves result "", which fails in the JSONObject below, not here.
		if (result == null) {
			datCallBack.callback("");
			return "";
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("status").equals("ok")) {
					timeString = jsonObject.getString("time");
				}
				// Also runs when status is not "ok". The "" token then decodes to the epoch date,
				// not "".
				decoded_timeString = GetDataUtil.decodeTimeString(timeString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reports "" when a JSONException skipped the decode.
			datCallBack.callback(decoded_timeString);

		}

		return result;

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}
}
