/*
 * Fetches a config-status JSON and produces the config text for the callback. If status is "ok"
 * and url is empty, it reads the local config.cnf. If url is set, it downloads that file over
 * config.cnf, reads it, and saves "newconfig" as config_version in shared preferences. Any
 * exception resets config_version to 0 and reports "".
 */
package com.veltevio.getDataFromNet;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.veltevio.util.AppUtils;
import com.veltevio.util.HTTPUtil;

import java.io.File;

import org.json.JSONObject;

public class CheckUpdateTask extends AsyncTask<String, Boolean, String> {
	private String result = "";
	private String config = "";
	private static final String FILE_NAME_CONFIG = "config.cnf";
	/**
	 * Static and assigned only when external storage is mounted. Otherwise it keeps whatever an
	 * earlier instance set, or null.
	 */
	private static File DIR_BASE ;
	private Context mContext;
	private GetDataUtil.DataCallBack datCallBack;

	public CheckUpdateTask(Context context, GetDataUtil.DataCallBack datCallBack) {
		mContext = context;
		this.datCallBack = datCallBack;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			DIR_BASE = mContext.getExternalFilesDir("");
			if (!DIR_BASE.exists()) {
				DIR_BASE.mkdirs();
			}
		}
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			result = HTTPUtil.get(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the request threw, result is still "", which makes the JSONObject below throw.
		Log.d("wxj", "dataUrl response:" + result);
		SharedPreferences sharedPref = mContext.getSharedPreferences(
				mContext.getPackageName(), Context.MODE_PRIVATE);
		try {
			JSONObject jsonObject = new JSONObject(result);
			File file = new File(DIR_BASE,FILE_NAME_CONFIG);
			// For any status other than "ok", config stays "" and the callback gets "".
			if (jsonObject.getString("status").equals("ok")) {
				String fileUrl = jsonObject.getString("url");
				if (fileUrl == null || fileUrl.equals("")) {// 不需要更新，使用本地配置
					config = AppUtils.readFile(file, "utf-8");
				} else {// 需要更新，下载远端配置文件
					// On a failed download, config stays "" and the stored version is left
					// unchanged.
					if(HTTPUtil.downloadFile(fileUrl, file)){
						config = AppUtils.readFile(file, "utf-8");
						sharedPref.edit()
						.putInt("config_version", jsonObject.getInt("newconfig"))
						.commit();
					}else {
						Log.e("wxj", "下载配置文件失败～！");
					}
				}
			}
		} catch (Exception e) {
			// Zero makes the next GetDataUtil request send configversion=0.
			sharedPref.edit().putInt("config_version", 0).commit();
			e.printStackTrace();
			datCallBack.callback("");
			return result;
		}
		// Reached on every path without an exception.
		datCallBack.callback(config);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}
}
