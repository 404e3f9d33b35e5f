// Stand-in for the Hailstone analytics service's app description, handed to HSInstance.initialized.
package com.punchbox.hailstone;

import android.content.Context;

public class HSAppInfo {
	final String appId;
	final String channel;

	public HSAppInfo(Context context, String appId, String appKey, String channel, String extra) {
		this.appId = appId;
		this.channel = channel;
	}
}
