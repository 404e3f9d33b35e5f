// Stand-in for the analytics SDK that com.welteno.analytics.test exercises: each event is logged
// under the tag "DMOAnalytics" and answered ok, or held back (null) while tracking is restricted.
package com.welteno.analytics;

import android.content.Context;
import android.util.Log;

import com.welteno.network.DMOBackendResponse;

import org.json.JSONObject;

public class DMOAnalytics {
	private static DMOAnalytics shared;
	private boolean restricted;

	public DMOAnalytics(Context context, String key, String secret) {
		shared = this;
	}

	public static DMOAnalytics sharedAnalyticsManager() {
		if (shared == null) {
			throw new IllegalStateException("analytics not started");
		}
		return shared;
	}

	public void setRestrictedTracking(boolean restricted) {
		this.restricted = restricted;
	}

	private DMOBackendResponse send(String event) {
		if (restricted) {
			return null;
		}
		Log.i("DMOAnalytics", event);
		return new DMOBackendResponse(true);
	}

	public DMOBackendResponse logAppStart() {
		return send("app_start");
	}

	public DMOBackendResponse logAppBackground() {
		return send("app_background");
	}

	public DMOBackendResponse logAppForeground() {
		return send("app_foreground");
	}

	public DMOBackendResponse logAppEnd() {
		return send("app_end");
	}

	public DMOBackendResponse logGameAction(JSONObject context) {
		return send("game_action " + context);
	}

	public DMOBackendResponse logMoneyAction(String currency, String amount, String type) {
		return send("money_action " + currency + " " + amount + " " + type);
	}

	public DMOBackendResponse logEvent(String name) {
		return send(name);
	}

	public DMOBackendResponse logEventWithContext(String name, JSONObject context) {
		return send(name + " " + context);
	}
}
