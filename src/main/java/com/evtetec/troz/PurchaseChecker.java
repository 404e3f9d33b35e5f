/*
 * Keeps per-channel spending totals in the SharedPreferences file named after the package, with
 * one key per day and one per month. Each key embeds the date, so a new day or month starts from
 * 0. canPurchase only reads the totals, and they grow only when recordPurchase is called.
 */
package com.evtetec.troz;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltevio.util.AppUtils;

/**
 * 短信计费限额：每个支付渠道每天30元、每月150元，已消费金额按日期记在包名命名的SharedPreferences里
 */
public class PurchaseChecker implements Configuration {

	private static final int DAY_LIMIT = 30;
	private static final int MONTH_LIMIT = 150;

	// MM计费也是移动短信，记在移动渠道下
	private static int channel(int payment) {
		return payment == PAYMENT_MM ? PAYMENT_CMCC : payment;
	}

	// 某渠道今天的消费金额，新的一天换新的key，从0算起
	private static String dayKey(int payment) {
		return "PAY_DAY_" + channel(payment) + "_" + AppUtils.getTodayStr();
	}

	// 某渠道本月的消费金额(yyyy-MM)
	private static String monthKey(int payment) {
		// substring(0, 7) keeps the yyyy-MM part of getTodayStr's yyyy-MM-dd.
		return "PAY_MONTH_" + channel(payment) + "_" + AppUtils.getTodayStr().substring(0, 7);
	}

	public static void recordPurchase(Context context, int payment, String itemID) {
		SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		int fee = new IAP_ProductInfo(itemID).getFee();
		String day = dayKey(payment);
		String month = monthKey(payment);
		sp.edit().putInt(day, sp.getInt(day, 0) + fee)
				.putInt(month, sp.getInt(month, 0) + fee)
				.commit();
	}

	public static boolean canPurchase(Context context, int payment, String itemID) {
		SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		int fee = new IAP_ProductInfo(itemID).getFee();
		// Both limits are inclusive. With 20 already spent today, a fee of 10 gives 30 and passes,
		// while a fee of 15 gives 35 and fails; the month total must also fit under its limit.
		return sp.getInt(dayKey(payment), 0) + fee <= DAY_LIMIT
				&& sp.getInt(monthKey(payment), 0) + fee <= MONTH_LIMIT;
	}
}
