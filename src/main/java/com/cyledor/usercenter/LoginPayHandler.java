package com.cyledor.usercenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 
 * 登陆支付结果转播
 *
 */
public final class LoginPayHandler extends Handler {

	public LoginPayHandler() {
		super();
	}

	@Override
	public void handleMessage(Message msg) {
		Message m = new Message();
		m.obj = msg.obj;
		super.handleMessage(msg);
		switch (msg.what) {
		case 90000:
			m.what = 90000;
			LoginPayHelper.mHandler.sendMessage(m);
			break;
		case 90001:
			Log.d("test", "");
			m.what = 90001;
			LoginPayHelper.mHandler.sendMessage(m);
			break;
		case 90002:
			m.what = 90002;
			LoginPayHelper.mHandler.sendMessage(m);
			break;
		case 90003:
			m.what = 90003;
			LoginPayHelper.mHandler.sendMessage(m);
			break;
		default:
			break;
		}
	}
}
