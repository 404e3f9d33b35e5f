// Stand-in for the MM SMS billing SDK's result listener. The stand-in SDK answers every order as
// unpaid.
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap paramHashMap);
}
