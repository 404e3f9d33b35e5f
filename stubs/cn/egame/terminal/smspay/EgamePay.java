// Stand-in for the China Telecom SMS billing SDK: every payment is answered as unpaid (payFailed),
// posted to the main looper.
package cn.egame.terminal.smspay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class EgamePay {
	public interface EgamePayListener {
		void paySuccess(String alias);

		void payFailed(String alias, int errorInt);
	}

	public static void pay(Activity activity, final String alias, final EgamePayListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.payFailed(alias, -1);
			}
		});
	}
}
