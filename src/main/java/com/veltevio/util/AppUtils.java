/*
 * Reads settings from the app's manifest meta-data, and also the device ANDROID_ID, today's date
 * string and the full text of a file. Each meta-data getter queries PackageManager again rather
 * than caching the Bundle.
 */
package com.veltevio.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.evtetec.troz.Configuration;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {

	// 读取AndroidManifest.xml中application的meta-data
	private static Bundle getMetaData(Context context) {
		try {
			// metaData is null when the application declares no meta-data, and in that case the
			// getters below throw NullPointerException.
			return context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			// 自身的包总能找到
			throw new RuntimeException(e);
		}
	}

	// 渠道号
	public static String getChannel(Context context) {
		return getMetaData(context).getString("CHANNEL");
	}

	// 是否大额计费
	public static boolean isUseLargePay(Context context) {
		// Bundle.getBoolean gives false when the key is missing or is not a boolean.
		return getMetaData(context).getBoolean("USE_LARGE_PAY");
	}

	// 是否使用短信支付
	public static boolean isUseSMSPay(Context context) {
		return getMetaData(context).getBoolean("USE_SMS_PAY");
	}

	// 指定的运营商计费方式，未配置时按SIM卡运营商计费
	public static int getOperatorModel(Context context) {
		return getMetaData(context).getInt("OPERATOR_MODEL", Configuration.PAYMENT_UNDEFINED);
	}

	// 设备ANDROID_ID，没有时返回空串
	public static String getUid(Context context) {
		String uid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return uid == null ? "" : uid;
	}

	// 今天的日期(格式yyyy-MM-dd)
	public static String getTodayStr() {
		// A new formatter is built on each call, using the device's default time zone and locale.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	// 读取整个文件
	public static String readFile(File file, String charset) throws IOException {
		// The buffer is sized from the length read up front, so readFully throws EOFException if
		// the file turns out shorter.
		byte[] data = new byte[(int) file.length()];
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			in.readFully(data);
		}
		return new String(data, charset);
	}
}
