/*
 * Bound to the activity's main looper, so handleMessage runs on the UI thread; it only logs the
 * object of what 10000 and drops every other message.
 */
package com.evtetec.troz;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 接收IAPListener发来的MM初始化结果
 */
public class IAPHandler extends Handler {

	public IAPHandler(Activity activity) {
		super(activity.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 10000) {
			Log.d("IAPHandler", "MM init: " + msg.obj);
		}
	}
}
