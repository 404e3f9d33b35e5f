// Stand-in for the YeePay payment plugin's activity com.yeepay.android.plugin.YeepayPlugin; not the
// real plugin. It takes no payment and at once returns an unpaid result (returnCode "1").
package com.yeepay.android.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class YeepayPlugin extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent request = getIntent();
		Intent intent = new Intent();
		intent.putExtra("requestId", request.getStringExtra("requestId"));
		intent.putExtra("amount", request.getStringExtra("amount"));
		intent.putExtra("customerNumber", request.getStringExtra("customerNumber"));
		intent.putExtra("time", request.getStringExtra("time"));
		intent.putExtra("appId", "");
		intent.putExtra("errMsg", "unpaid");
		intent.putExtra("returnCode", "1");
		intent.putExtra("hmac", "");
		setResult(RESULT_OK, intent);
		finish();
	}
}
