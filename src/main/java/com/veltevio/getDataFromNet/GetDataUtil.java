/*
 * Builds the request URLs and starts the tasks. getDataFromNet sends the app version, channel, uid
 * and stored config_version to CheckUpdateTask. getTimeFromNet starts GetTimeTask.
 * decodeTimeString and getDate turn the time server's token into a yyyy-MM-dd date.
 */
package com.veltevio.getDataFromNet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;

import com.veltevio.util.AppUtils;

import java.text.SimpleDateFormat;

public class GetDataUtil {

	public static interface DataCallBack {
		void callback(String result);
	}

	static final String dataUrl = "http://config.api.example/bydr/?gameconfig/getConfig/";
	static final String timeUrl = "http://time.api.example/showtime.php";

	/**
	 * Replaced by each getTimeFromNet call.
	 */
	static GetTimeTask getTimeTask;

	public static void getDataFromNet(Context context, DataCallBack datCallBack) {

		// Sent as "0" if the package info lookup fails.
		String version = "0";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 
					PackageManager.GET_CONFIGURATIONS).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		SharedPreferences sharedPref = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		
		CheckUpdateTask checkUpdateTask = new CheckUpdateTask(context, datCallBack);
		String url = dataUrl + "appid=YOUR_APP_ID" + "&channel="
				+ AppUtils.getChannel(context) + "&version="+version
				+ "&mac="+AppUtils.getUid(context)
				+ "&file=config"
				+ "&configversion="+ sharedPref.getInt("config_version", 0);
		Log.d("wxj", "dataUrl:" + url);
		checkUpdateTask.execute(url);
	}


	public static void getTimeFromNet(DataCallBack datCallBack) {
		getTimeTask = new GetTimeTask(datCallBack);
		getTimeTask.execute(timeUrl);
	}

	/**
	 * Swaps each character pair while more than four characters remain, then appends the tail
	 * unchanged and Base64-decodes the result to a seconds value. Example: "badcef12" becomes
	 * "abcdef12". Strings of four or fewer characters pass through unswapped. For longer strings
	 * the tail is four characters when the length is even and three when it is odd.
	 */
	public static String decodeTimeString(String timeString) {

		StringBuffer stringBuffer = new StringBuffer();

		int handIndex = 0;
		while ((timeString.length() - handIndex) > 4) {

			stringBuffer.append(timeString.charAt(handIndex + 1)); // 奇数位置字符
			stringBuffer.append(timeString.charAt(handIndex)); // 偶数位置字符
			handIndex += 2;
		}

		String lastFourCharString = timeString.substring(handIndex,
				timeString.length());

		stringBuffer.append(lastFourCharString); // 最后四个字符

		String xendecodeString = stringBuffer.toString();

		Log.i("ljk", "xendecodeString:" + xendecodeString);

		byte[] bytes = xendecodeString.getBytes();

		String base64DecodeToken = new String(Base64.decode(bytes, Base64.DEFAULT));

		Log.i("ljk", "base64DecodeToken:" + base64DecodeToken);

		// 解unix 时间戳

		String dateString = getDate(base64DecodeToken);

		return dateString;
	}

	/**
	 * 
	 * 把unix时间戳转换为日期
	 * 
	 * 
	 * 
	 * @param unixDate
	 * 
	 *            待转换的unix时间戳（单位：秒）
	 * 
	 * @return 2013-03-19
	 */

	@SuppressLint("SimpleDateFormat")
	public static String getDate(String unixDate) {

		SimpleDateFormat fm1 = new SimpleDateFormat("yyyy-MM-dd");

		long unixLong = 0;
		String date = "";

		try {

			// Seconds are converted to milliseconds. A parse failure, including on "", leaves 0.
			unixLong = Long.parseLong(unixDate) * 1000;

		} catch (Exception e) {

			System.out.println("String转换Long错误，请确认数据可以转换！");

		}

		try {

			// A Long is accepted as milliseconds. A value of 0 yields the epoch date in the
			// default time zone, not "".
			date = fm1.format(unixLong);

		} catch (Exception e) {

			System.out.println("String转换Date错误，请确认数据可以转换！");

		}

		return date;

	}

}
