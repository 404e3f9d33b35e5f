/*
 * Runs PayTask.pay on a new thread so the caller's thread is not blocked while it works, then
 * posts the returned result string to handler under the given what, to be handled on that
 * handler's looper.
 */
package com.cyledor.usercenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 调用支付宝 SDK 支付，结果字符串以 what 发给 handler
 *
 */
final class PayLauncher {

	public void launch(final String orderInfo, final Handler handler,
			final int what, final Activity activity) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = what;
				msg.obj = new PayTask(activity).pay(orderInfo);
				handler.sendMessage(msg);
			}
		}).start();
	}
}
