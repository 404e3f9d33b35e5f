// Stand-in for the PunchBox analytics payment record that NotifyCenter confirms.
package org.cocos2dx;

public class PBPaymentInfo {
	final String payment;
	final String tag;
	final int fee;

	public PBPaymentInfo(String payment, String tag, int fee, int type) {
		this.payment = payment;
		this.tag = tag;
		this.fee = fee;
	}
}
