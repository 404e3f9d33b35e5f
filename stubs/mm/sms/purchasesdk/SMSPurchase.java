// Stand-in for the MM SMS billing SDK: init reports success, and every order is answered as unpaid
// (code 1002, no result map). Both answers are posted to the main looper.
package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SMSPurchase {
	private static final int INIT_OK = 1000;
	private static final int ORDER_FAILED = 1002;
	private static final SMSPurchase instance = new SMSPurchase();

	public static SMSPurchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void smsInit(Context context, final OnSMSPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onInitFinish(INIT_OK);
			}
		});
	}

	public void smsOrder(Context context, String paycode, final OnSMSPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onBillingFinish(ORDER_FAILED, null);
			}
		});
	}

	public static String getReason(int code) {
		return code == INIT_OK ? "init ok" : "order failed (" + code + ")";
	}
}
