// Stand-in for the Flurry analytics service: each call is logged under the tag "FlurryAgent".
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "onStartSession " + apiKey);
	}

	public static void logEvent(String event, Map<String, String> params) {
		Log.i("FlurryAgent", "logEvent " + event + " " + params);
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "onEndSession");
	}
}
