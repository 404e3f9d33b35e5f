// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask; not the real SDK. It takes no payment
// and answers every order as cancelled by the user (resultStatus 6001), echoing the order info.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={用户中途取消};result={" + orderInfo + "}";
	}
}
