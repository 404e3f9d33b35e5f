/*
 * Wraps GetDataUtil requests and records results in shared preferences. initDeadLine first fetches
 * the server date, falling back to the device date when it gets "". It reduces the date to digits,
 * then fetches the config JSON and stores deadline, coin and gem. Finally it sets IS_REWARD.
 * getPublicMsg passes the caller's callback straight through. getData fetches the config and reads
 * deadline without keeping it. Each callback runs on an AsyncTask worker thread.
 */
package com.veltevio.getDataFromNet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDataFormNetUtil {

	private Context _context;
	private String currentTimeString = "";
	private String dataFromNet = "";
	private String HotItemIDLastDate = "";

	private String testsString = "{\"allowHighIAPItemID\":\"false\",\"time\":\"2013-7-18\"}";

	public static interface ResultCallBack {
		void doCallBack(boolean isTrial);
	}

	// 控制高价包道具是否显示
	public static String IS_HIGH_IAP_ITEM_HIDE = "isHigtIAPItemHide";

	// 用来保存截至时间
	private String IAP_TIME = "IAPtime";

	// 是否可以领取活动奖励
	public static String IS_REWARD = "IS_REWARD";

	/**
	 * Hold the values last parsed by initDeadLine, which also saves them under "coin" and "gem".
	 */
	private int COIN = 0;
	private int GEM = 0;

	private SharedPreferences sharedPreferences;

	/**
	 * @param context
	 *            上下文
	 */
	@SuppressLint("InlinedApi")
	public GetDataFormNetUtil(Context context) {
		_context = context;
		sharedPreferences = _context.getSharedPreferences(
				_context.getPackageName(), Context.MODE_PRIVATE);

	}

	/**
	 * 返回修整后的标准时间(格式yyyyMMdd)
	 * 
	 * @param timeString
	 *            格式yyyy-MM-dd的时间
	 * @return
	 */
	private String trimTime(String timeString) {
		Log.i("ljk", "timeString： " + timeString);

		// Drops the dashes: "2013-07-18" gives "20130718". Parts are not padded, so "2013-7-18"
		// gives "2013718".
		String[] temp = timeString.split("-");
		StringBuffer stringBuffer = new StringBuffer();
		for (String string : temp) {
			stringBuffer.append(string);
		}

		Log.i("ljk", "trimTimet： " + stringBuffer.toString());

		return stringBuffer.toString();
	}

	// 获取服务器返回的数据
	public void getData() {

		GetDataUtil.getDataFromNet(_context, new GetDataUtil.DataCallBack() {

			@Override
			public void callback(final String result) {
				dataFromNet = result;
				Log.i("ljk", "服务器返回的数据dataFromNet： " + dataFromNet);
				if (!dataFromNet.equals("false") && dataFromNet != null
						&& !dataFromNet.equals("")) {

					try {
						JSONObject jsonObject = new JSONObject(dataFromNet);
						String allowHighIAPItemID = jsonObject
								.getString("deadline");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	public void getPublicMsg(GetDataUtil.DataCallBack infoCallBack) {
		GetDataUtil.getDataFromNet(_context, infoCallBack);
	}

	public void initDeadLine() {
		GetDataUtil.getTimeFromNet(new GetDataUtil.DataCallBack() {

			@Override
			@SuppressLint("SimpleDateFormat")
			public void callback(final String result) {
				// 修整后的当前时间
				currentTimeString = result;

				Log.i("ljk", "result: " + result);

				// The fallback date is in the device's default time zone.
				if (currentTimeString.equals("") || currentTimeString == null) {

					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd");
					Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
					String str = formatter.format(curDate);

					currentTimeString = str;
					Log.i("ljk", "联网获取服务器时间失败");
				}

				// Must run before the nested request, whose callback parses this string as a
				// number.
				currentTimeString = trimTime(currentTimeString);

				GetDataUtil.getDataFromNet(_context, new GetDataUtil.DataCallBack() {

					@Override
					public void callback(final String result) {
						dataFromNet = result;
						Log.i("ljk", "服务器返回的数据dataFromNet： " + dataFromNet);
						Long IAPtime = 0l;
						// Parsed before the config arrives, so a non-numeric date string throws
						// here.
						Long currentTime = Long.parseLong(currentTimeString);
						// With no usable config, the deadline saved by an earlier run is used. It
						// is 0 if none was ever saved.
						if (!dataFromNet.equals("false") && dataFromNet != null
								&& !dataFromNet.equals("")) {

							try {
								JSONObject jsonObject = new JSONObject(
										dataFromNet);
								String allowHighIAPItemID = jsonObject
										.getString("deadline");
								COIN = jsonObject.getInt("coin");
								GEM = jsonObject.getInt("gem");

								// 截至时间
								IAPtime = Long.parseLong(trimTime(allowHighIAPItemID));

								// Each value is committed separately. If coin or gem fails to
								// parse, only the deadline has been written.
								sharedPreferences.edit()
										.putLong(IAP_TIME, (long) IAPtime)
										.commit();
								sharedPreferences.edit()
								.putInt("coin",  COIN)
								.commit();
								sharedPreferences.edit()
								.putInt("gem",  GEM)
								.commit();
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							// 本地保存的时间
							IAPtime = sharedPreferences.getLong(IAP_TIME, 0l);
						}

						Log.i("ljk", "currentTime: " + currentTime
								+ ",IAPtime: " + IAPtime);

						// The reward-taken flag is keyed by today's digits, for example
						// "20130718". This class only reads that key.
						boolean isAlreadyGetReward = sharedPreferences
								.getBoolean(currentTime + "", false);

						// Example: today 20130718 and deadline 20130720 with no flag gives 1. On
						// the deadline day itself it gives 0.
						if ((currentTime < IAPtime && !isAlreadyGetReward)) {
							sharedPreferences.edit()
									.putInt(IS_REWARD, 1)// 可以领取活动奖励
									.commit();

						} else {
							sharedPreferences.edit()
									.putInt(IS_REWARD, 0)// 不可以领取活动奖励
									.commit();

						}

					}
				});

			}
		});

	}
}
