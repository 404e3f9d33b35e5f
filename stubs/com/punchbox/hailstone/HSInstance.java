// Stand-in for the Hailstone analytics service: each call is logged under the tag "HSInstance".
package com.punchbox.hailstone;

import android.util.Log;

public class HSInstance {
	private static void log(String call) {
		Log.i("HSInstance", call);
	}

	public static void initialized(HSAppInfo info) {
		log("initialized " + info.appId + " channel=" + info.channel);
	}

	public static void setIsLogEnabled(boolean enabled) {
		log("setIsLogEnabled " + enabled);
	}

	public static void userLogin(String uid, String name) {
		log("userLogin " + uid);
	}

	public static void startSession() {
		log("startSession");
	}

	public static void customEvent(String uid, String level, String scene, String tag, String description) {
		log("customEvent " + tag + " " + description);
	}

	public static void addCash(String uid, int payment, int type, int amount) {
		log("addCash payment=" + payment + " amount=" + amount);
	}

	public static void shopTrade(String uid, String level, String itemID, int count, int payment, int type, int amount) {
		log("shopTrade " + itemID + " x" + count + " payment=" + payment + " amount=" + amount);
	}
}
