/*
 * Chains two requests. getArea starts GetAreaTask with a URL built from the app id and channel.
 * When that task reports, whatever its result, areaCallBack asks GetDataFormNetUtil for the public
 * config and passes that config to the caller's callback.
 */
package com.veltevio.getAreaUtil;

import android.content.Context;

import com.evtetec.troz.Configuration;
import com.veltevio.getDataFromNet.GetDataFormNetUtil;
import com.veltevio.getDataFromNet.GetDataUtil;
import com.veltevio.util.AppUtils;

public class GetAreaUtil implements Configuration {
	private Context context;
	private GetDataFormNetUtil getDataFormNetUtil;
	private final String URL = "http://geo.api.example/json/";

	public GetAreaUtil(Context context) {
		this.context = context;
		getDataFormNetUtil = new GetDataFormNetUtil(context);
	}

	/**
	 * Kept so areaCallBack can reach it later. A second getArea call before the first finishes
	 * replaces it.
	 */
	private GetDataUtil.DataCallBack infoCallBack;

	public void getArea(GetDataUtil.DataCallBack infoCallBack) {
		this.infoCallBack = infoCallBack;

		GetAreaTask getAreaTask = new GetAreaTask(areaCallBack);

		getAreaTask.execute(URL + "appid=YOUR_APP_ID"
				+ "&channal=" + AppUtils.getChannel(context) + "&mobile=");
	}

	GetDataUtil.DataCallBack areaCallBack = new GetDataUtil.DataCallBack() {
		
		@Override
		public void callback(String result) {
			getDataFormNetUtil.getPublicMsg(infoCallBack);
		}
	};
}
