/*
 * Copies what and obj into a new Message for LoginPayHelper.mHandler, but only for the pay result
 * range; any other message is dropped.
 */
package com.cyledor.usercenter;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * 登陆支付结果转播：把支付结果（90000～90003）转给LoginPayHelper的回调
 *
 */
public final class LoginPayHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		if (msg.what >= ResultFlag.RQF_PAY_SUCCEED && msg.what <= ResultFlag.RQF_PAY_KEEP) {
			LoginPayHelper.mHandler.sendMessage(Message.obtain(null, msg.what, msg.obj));
		}
	}
}
