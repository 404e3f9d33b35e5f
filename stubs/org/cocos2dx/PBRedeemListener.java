// Stand-in for the PunchBox redeem-code callback.
package org.cocos2dx;

public interface PBRedeemListener {
	void RedeemSuccess(int itemType);

	void RedeemFailed(int errorCode, String msg);
}
