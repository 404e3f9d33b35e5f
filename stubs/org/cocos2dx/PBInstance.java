// Stand-in for the PunchBox analytics service and its redeem-code server. Analytics calls are
// logged under the tag "PBInstance". Redeem codes are checked off the calling thread against the
// table of issued codes in redeem-codes.properties (code=item type); each code redeems once.
package org.cocos2dx;

import android.util.Log;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public class PBInstance {
	private static final Set<String> usedCodes = new HashSet<String>();

	public static void AppSessionEnd() {
		Log.i("PBInstance", "AppSessionEnd");
	}

	public static void confirmPay(PBPaymentInfo info, String extra) {
		Log.i("PBInstance", "confirmPay " + info.tag + " " + info.payment + " fee=" + info.fee);
	}

	public static void redeemWithCode(final String code, final PBRedeemListener listener) {
		new Thread() {
			public void run() {
				String type = null;
				try {
					Properties issued = new Properties();
					InputStream in = PBInstance.class.getResourceAsStream("redeem-codes.properties");
					issued.load(in);
					in.close();
					type = issued.getProperty(code);
				} catch (Exception e) {
					listener.RedeemFailed(500, "redeem server unavailable");
					return;
				}
				boolean fresh;
				synchronized (usedCodes) {
					fresh = type != null && usedCodes.add(code);
				}
				if (type == null) {
					listener.RedeemFailed(404, "unknown code");
				} else if (!fresh) {
					listener.RedeemFailed(409, "code already used");
				} else {
					listener.RedeemSuccess(Integer.parseInt(type));
				}
			}
		}.start();
	}
}
