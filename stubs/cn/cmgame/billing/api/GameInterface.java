// Stand-in for the China Mobile game billing SDK: every billing is answered as unpaid (FAILED),
// posted to the main looper.
package cn.cmgame.billing.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GameInterface {
	public static final int SUCCESS = 1;
	public static final int FAILED = 2;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex);
	}

	public static void doBilling(Context context, boolean isRepeated, final String billingIndex,
			final IPayCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onResult(FAILED, billingIndex);
			}
		});
	}
}
