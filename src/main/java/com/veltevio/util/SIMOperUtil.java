/*
 * Maps the SIM's MCC+MNC string to a payment constant. A SIM not in SIM_STATE_READY gives
 * PAYMENT_NO_SIM, and any code not listed gives PAYMENT_UNDEFINED.
 */
package com.veltevio.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.evtetec.troz.Configuration;

public class SIMOperUtil implements Configuration {

	// 根据SIM卡的MCC+MNC判断运营商
	public static int getSIMOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
			return PAYMENT_NO_SIM;
		}
		String operator = tm.getSimOperator();
		// Each constant matches several codes, so adding a code means extending that branch's
		// equals chain.
		if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
			return PAYMENT_CMCC; // 中国移动
		} else if (operator.equals("46001") || operator.equals("46006")) {
			return PAYMENT_UNICOM; // 中国联通
		} else if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
			return PAYMENT_CHINANET; // 中国电信
		}
		return PAYMENT_UNDEFINED;
	}
}
