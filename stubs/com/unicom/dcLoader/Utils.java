// Stand-in for the China Unicom (WO store) billing SDK: init keeps nothing, and every payment is
// answered as unpaid (FAILED), posted to the main looper.
package com.unicom.dcLoader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Utils {
	public static final int SUCCESS = 1;
	public static final int FAILED = 2;
	private static final Utils instance = new Utils();

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, String desc);
	}

	public static Utils getInstances() {
		return instance;
	}

	public void init(Context context, String appId, String cpCode, String cpId) {
	}

	public void pay(Context context, final String paycode, final UnipayPayResultListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.PayResult(paycode, FAILED, "stand-in: not paid");
			}
		});
	}
}
