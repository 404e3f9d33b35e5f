/*
 * Starts a purchase through the SDK that matches the payment value and reports the outcome to the
 * game through NotifyCenter. The constructor initializes the SMS purchase SDK with an IAPListener
 * and also the Utils SDK, so it must run before doBilling. doBilling records the item and payment.
 * Every branch except MM ends, through its SDK callback or mPayHandler, in finish, which clears
 * isPurchasing. The MM branch hands its result to mListener instead.
 */
package com.evtetec.troz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyledor.usercenter.NologinPayHelper;
import com.cyledor.usercenter.ProductInfo;
import com.cyledor.usercenter.ResultFlag;
import com.unicom.dcLoader.Utils;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.smspay.EgamePay;
import mm.sms.purchasesdk.SMSPurchase;

/**
 * 按支付方式计费，计费结果通过NotifyCenter通知游戏
 */
public class PurchaseHelper implements Configuration {

	/**
	 * Set true by doBilling and false by finish; a payment value that matches no branch leaves it
	 * true and sends no notification.
	 */
	public static boolean isPurchasing = false;
	public static String currentItemString = "";

	/**
	 * The cast means the activity passed in must be a TempleRunOzActivity.
	 */
	private TempleRunOzActivity mActivity;
	private IAPListener mListener;
	/**
	 * mPayHandler reads this field and currentItemString, so a second doBilling before the first
	 * answer makes it report for the later item.
	 */
	private int currentPayment;

	public PurchaseHelper(Activity activity) {
		mActivity = (TempleRunOzActivity) activity;
		// MM初始化
		mListener = new IAPListener(mActivity, new IAPHandler(activity));
		SMSPurchase purchase = SMSPurchase.getInstance();
		purchase.setAppInfo(APPID, SECRET_KEY);
		purchase.smsInit(activity, mListener);
		// 联通沃商店初始化
		Utils.getInstances().init(activity, WO_APPID, WO_CP_CODE, WO_CP_ID);
	}

	public void doBilling(final String itemID, final int payment) {
		isPurchasing = true;
		currentItemString = itemID;
		currentPayment = payment;
		final IAP_ProductInfo info = new IAP_ProductInfo(itemID);
		// CMCC payments take the MM SDK route while TempleRunOzActivity.isUsingMM is set;
		// otherwise the next branch bills through GameInterface.
		if (payment == PAYMENT_MM || (payment == PAYMENT_CMCC && TempleRunOzActivity.isUsingMM)) {
			// 进度框由IAPListener关闭
			mActivity.showProgressDialog();
			SMSPurchase.getInstance().smsOrder(mActivity, info.getMM_ChargeID(), mListener);
		} else if (payment == PAYMENT_CMCC) {
			GameInterface.doBilling(mActivity, info.getIsRepeated(), info.getCMCC_ChargeID(),
					new GameInterface.IPayCallback() {
						@Override
						public void onResult(int resultCode, String billingIndex) {
							finish(itemID, payment, resultCode == GameInterface.SUCCESS);
						}
					});
		} else if (payment == PAYMENT_CHINANET) {
			// The dialog can't be dismissed with back, so only its two buttons close it, and
			// cancelling counts as a failed purchase.
			new AlertDialog.Builder(mActivity).setMessage(info.getCN_MSG())
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							EgamePay.pay(mActivity, info.getCN_FeeCode(), new EgamePay.EgamePayListener() {
								@Override
								public void paySuccess(String alias) {
									finish(itemID, payment, true);
								}

								@Override
								public void payFailed(String alias, int errorInt) {
									finish(itemID, payment, false);
								}
							});
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish(itemID, payment, false);
						}
					})
					.setCancelable(false).show();
		} else if (payment == PAYMENT_UNICOM) {
			Utils.getInstances().pay(mActivity, info.getCU_FeeCode(), new Utils.UnipayPayResultListener() {
				@Override
				public void PayResult(String paycode, int flag, String desc) {
					finish(itemID, payment, flag == Utils.SUCCESS);
				}
			});
		} else if (payment == PAYMENT_ALIPAY) {
			new NologinPayHelper(mActivity).startAliPay(getProductInfo(info), mPayHandler);
		} else if (payment == PAYMENT_YEEPAY_MASK) { // 易宝
			new NologinPayHelper(mActivity).startYeePay(getProductInfo(info),
					ResultFlag.YEEPAYSUPPORT_ALL, mPayHandler);
		}
	}

	// 金额以元为单位
	private ProductInfo getProductInfo(IAP_ProductInfo info) {
		// Example: a fee of 6 yields ProductInfo(name, "6", "1").
		return new ProductInfo(info.getName(), String.valueOf(info.getFee()), "1");
	}

	// 支付宝、易宝的支付结果
	private Handler mPayHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Any what other than RQF_PAY_SUCCEED counts as a failed purchase.
			finish(currentItemString, currentPayment, msg.what == ResultFlag.RQF_PAY_SUCCEED);
		}
	};

	// 计费结束，通知游戏
	private static void finish(String itemID, int payment, boolean paid) {
		// It uses no instance state, so the anonymous SDK callbacks can call it directly;
		// isPurchasing is cleared before the game is notified.
		isPurchasing = false;
		if (paid) {
			NotifyCenter.purchaseSuccess(itemID, payment);
		} else {
			NotifyCenter.purchaseFailed(itemID);
		}
	}
}
