/*
 * Routes an in-game item purchase to a payment path and builds the dialogs where the player
 * confirms a purchase, picks another payment method, enters a redeem code or accepts a resurrect
 * offer. showPurchaseView chooses the path in order: the six online-only items go to
 * PAYMENT_ALIPAY if the network is up; other items use the operator model if one is set, then SMS
 * billing by SIM operator, then the more-methods dialog. All dialogs share the single
 * purchaseDialog field, and each show method dismisses the open one before creating its own. The
 * shared mListener bills with the itemID and payment stored earlier, so showPurchaseView must run
 * before its buttons can bill the right item.
 */
package com.evtetec.troz;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevio.util.AppUtils;
import com.veltevio.util.HTTPUtil;
import com.veltevio.util.SIMOperUtil;
import com.unity3d.player.UnityPlayer;

import org.cocos2dx.PBInstance;
import org.cocos2dx.PBRedeemListener;

public class PurchaseView implements Configuration {

	private Activity mInstance;
	/**
	 * The item last passed to showPurchaseView. mListener reads it for billing and failure
	 * notices; the exchange and resurrect dialogs leave it unchanged.
	 */
	private String itemID = null;
	/**
	 * SIM operator code read once in the constructor. The values -1 and -2 rule out SMS billing in
	 * showPurchaseView.
	 */
	private int payment;
	private int cost; // 道具费用
	private String itemInfo; // 道具信息
	/**
	 * Network state, refreshed by showPurchaseView and showMoreMethodView but not by
	 * showOperatorView, which uses whatever value was last stored.
	 */
	boolean IsNet;
	/**
	 * Holds the one dialog on screen. Each show method replaces it, so the listeners always act on
	 * the newest dialog.
	 */
	private AlertDialog purchaseDialog;
	private EditText exchangeET;
	private boolean isSMS; // 是否使用短信支付

	PurchaseHelper purchaseUtil;
	IAP_ProductInfo iap_ProductInfo;
	/**
	 * When not PAYMENT_UNDEFINED, this overrides the SIM and SMS checks for every item that is not
	 * online-only.
	 */
	int OPERATOR_MODEL;

	/**
	 * Creates an empty placeholder dialog so the dismiss checks in the show methods never see
	 * null, and initialises NotifyCenter before any success or failure notice can be sent.
	 */
	public PurchaseView(Activity activity) {
		mInstance = activity;

		IsNet = HTTPUtil.networkAvailable(mInstance);
		payment = SIMOperUtil.getSIMOperator(activity);
		isSMS = AppUtils.isUseSMSPay(mInstance);

		purchaseDialog = new AlertDialog.Builder(mInstance).create();
		purchaseUtil = new PurchaseHelper(mInstance);

		OPERATOR_MODEL = AppUtils.getOperatorModel(mInstance);

		NotifyCenter.init(mInstance);
	}

	public void showPurchaseView(final String itemID_Disney) {
		itemID = itemID_Disney;
		IsNet = HTTPUtil.networkAvailable(mInstance);
		iap_ProductInfo = new IAP_ProductInfo(itemID_Disney);
		itemInfo = iap_ProductInfo.getName();
		cost = iap_ProductInfo.getFee();

		// The analytics event is sent for every request, before routing, so it counts clicks even
		// when the purchase then fails.
		JniHelper.getInstance().bIAnalysisWithParam("Click_The_IAP_Item",
				"productName|" + iap_ProductInfo.getTAG());

		// 这些道具只能通过网络支付
		if (itemID_Disney.equals(GEM40)
				|| itemID_Disney.equals(GEM90)
				|| itemID_Disney.equals(GEM150)
				|| itemID_Disney.equals(COIN40000)
				|| itemID_Disney.equals(COIN90000)
				|| itemID_Disney.equals(COIN150000)) {
			// These items never use SMS or operator billing, whatever the SIM or operator model.
			if (IsNet) {
				purchaseUtil.doBilling(itemID_Disney, PAYMENT_ALIPAY);
			} else {
				mInstance.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mInstance,
								"无法使用支付功能，请连接网络" , Toast.LENGTH_SHORT)
								.show();
					}
				});
			}
		} else {
			// A configured operator model bills directly and skips the network and SMS checks.
			if (OPERATOR_MODEL != PAYMENT_UNDEFINED) {
				purchaseUtil.doBilling(itemID_Disney,
						OPERATOR_MODEL);
			} else {
				Log.e("ljk", "payment:" + payment);
				// SMS billing needs all three conditions: the SMS flag, a payment code other than
				// -1 or -2, and approval from PurchaseChecker for this operator and item. If any
				// one fails, the network decides between the more-methods dialog and the failure
				// toast.
				if (isSMS && (payment != -1) && (payment != -2)
						&& PurchaseChecker.canPurchase(mInstance, payment,itemID_Disney)) {
					purchaseUtil.doBilling(itemID_Disney, payment);
				} else if (IsNet) {
					showMoreMethodView();
				} else {
					mInstance.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(mInstance,
									"无法使用支付功能，请插入sim卡或连接网络" , Toast.LENGTH_SHORT)
									.show();
							// The failure notice runs inside the UI runnable, so it is sent after
							// the toast is queued on the UI thread.
							NotifyCenter.purchaseFailed(itemID_Disney);
						}
					});
				}
			}
		}
	}

	/**
	 * Builds the operator confirmation dialog. It is reached only from the back button of the
	 * more-methods dialog when SMS is enabled.
	 */
	private void showOperatorView() {
		if (purchaseDialog != null && purchaseDialog.isShowing()) {
			purchaseDialog.dismiss();
		}
		purchaseDialog = new AlertDialog.Builder(mInstance).create();
		purchaseDialog.setView(mInstance.getLayoutInflater().inflate(
				R.layout.custom_dialog, null));
		purchaseDialog.show();

		Window win = purchaseDialog.getWindow();
		win.setGravity(Gravity.CENTER);
		win.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Calling setContentView after show() replaces the content that show() put in place, so
		// the lookups below find the purchase_operator widgets.
		win.setContentView(mInstance.getLayoutInflater().inflate(
				R.layout.purchase_operator, null));

		ImageView oper_IV = win.findViewById(R.id.p_operator_img);
		ImageButton close_btn = win.findViewById(R.id.p_close);
		Button comfirmPurchase_btn = win.findViewById(R.id.p_purchase);
		Button more_btn = win.findViewById(R.id.p_more);

		TextView item_info = win.findViewById(R.id.p_item_info);
		TextView item_info2 = win.findViewById(R.id.p_item_tv);
		TextView cost_info = win.findViewById(R.id.p_item_cost_tv);

		// Hidden when offline, because showMoreMethodView offers only network payments.
		if (!IsNet) {
			more_btn.setVisibility(View.GONE);
		}

		// The layout texts are format patterns. The item texts take the item name, the cost text
		// takes the cost, and the confirm button takes the cost first and then the name.
		item_info.setText(String.format(item_info.getText().toString(),
				itemInfo));
		item_info2.setText(String.format(item_info2.getText().toString(),
				itemInfo));
		cost_info.setText(String.format(cost_info.getText().toString(), cost));

		comfirmPurchase_btn.setText(String.format(comfirmPurchase_btn
				.getText().toString(), cost,itemInfo));

		// Only these two operators get a logo; any other code keeps the image from the layout.
		if (payment == PAYMENT_CHINANET) {
			oper_IV.setImageResource(R.drawable.p_logo_cn);
		} else if (payment == PAYMENT_UNICOM) {
			oper_IV.setImageResource(R.drawable.p_logo_);
		}

		comfirmPurchase_btn.setOnClickListener(mListener);
		close_btn.setOnClickListener(mListener);
		more_btn.setOnClickListener(mListener);

		// Not cancelable, so the back key and outside touches cannot close it. The only ways out
		// are its buttons, which bill or report failure.
		purchaseDialog.setCancelable(false);
	}

	public void showMoreMethodView() {
		if (purchaseDialog != null && purchaseDialog.isShowing()) {
			purchaseDialog.dismiss();
		}
		// The network is checked again here because the cached flag may be stale when this is
		// opened from the operator dialog.
		IsNet = HTTPUtil.networkAvailable(mInstance);
		if (!IsNet) {
			Toast.makeText(mInstance,
					"当前网络连接异常，无法使用更多支付方式", Toast.LENGTH_SHORT)
					.show();
		} else {
			purchaseDialog = new AlertDialog.Builder(mInstance).create();
			purchaseDialog.setView(mInstance.getLayoutInflater().inflate(
					R.layout.purchase_more, null));
			purchaseDialog.show();
			Window win = purchaseDialog.getWindow();
			win.setGravity(Gravity.CENTER);
			win.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			win.setContentView(mInstance.getLayoutInflater().inflate(
					R.layout.purchase_more, null));

			ImageButton back_btn = win.findViewById(R.id.pm_back);
			ImageButton close_btn = win
					.findViewById(R.id.pm_close);

			TextView itemInfo_TV = win.findViewById(R.id.pm_info_tv);
			Button yeepay1_btn = win.findViewById(R.id.pm_btn_yeepay_1);
			Button yeepay2_btn = win.findViewById(R.id.pm_btn_yeepay_2);
			Button yeepay3_btn = win.findViewById(R.id.pm_btn_yeepay_3);
			Button alipay_btn = win.findViewById(R.id.pm_btn_alipay);

			// Back leads to the operator dialog, so it is wired only when SMS is enabled.
			// Otherwise it is made invisible, which keeps its space in the layout.
			if (isSMS) {
				back_btn.setOnClickListener(mListener);
			} else {
				back_btn.setVisibility(View.INVISIBLE);
			}

			close_btn.setOnClickListener(mListener);

			yeepay1_btn.setOnClickListener(mListener);
			yeepay2_btn.setOnClickListener(mListener);
			yeepay3_btn.setOnClickListener(mListener);
			alipay_btn.setOnClickListener(mListener);

			// The pattern takes the cost first and then the item name, the same order as the
			// operator dialog's confirm button.
			itemInfo_TV.setText(String.format(itemInfo_TV.getText().toString(),
					cost, itemInfo));
			purchaseDialog.setCancelable(false);
		}
	}

	/**
	 * Reuses the generic custom_dialog layout and shows its edit text for a redeem code. The
	 * dialog stays open until a redeem succeeds or the player cancels.
	 */
	public void showExchangeDialog() {
		if (purchaseDialog != null && purchaseDialog.isShowing()) {
			purchaseDialog.dismiss();
		}
		purchaseDialog = new AlertDialog.Builder(mInstance).create();
		purchaseDialog.setView(mInstance.getLayoutInflater().inflate(
				R.layout.custom_dialog, null));
		purchaseDialog.show();
		Window win = purchaseDialog.getWindow();
		win.setGravity(Gravity.CENTER);
		win.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		win.setContentView(mInstance.getLayoutInflater().inflate(
				R.layout.custom_dialog, null));

		TextView title = win.findViewById(R.id.title);
		TextView message = win.findViewById(R.id.message);
		exchangeET = win.findViewById(R.id.dialog_edittext);
		Button confirm_btn = win.findViewById(R.id.positiveButton);
		Button abort_btn = win.findViewById(R.id.negativeButton);

		title.setText("Temple Run:魔境仙踪");
		message.setText("请输入兑换码");
		exchangeET.setVisibility(View.VISIBLE);

		confirm_btn.setText("确定");
		confirm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty or whitespace-only input is ignored. Otherwise the trimmed text is sent
				// for redemption.
				if (!exchangeET.getText().toString().trim().equals("")) {
					exchange(exchangeET.getText().toString().trim());
				}
			}
		});

		abort_btn.setText("取消");
		abort_btn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				purchaseDialog.dismiss();
			}
		});
		purchaseDialog.setCancelable(false);
	}

	/**
	 * 通知兑换码发放方法
	 * 
	 * @param exchangecode
	 *            兑换码
	 */
	public void exchange(String exchangecode) {
		// Redemption runs through PBInstance with a callback. Toasts are posted with runOnUiThread
		// so they always show on the UI thread.
		PBInstance.redeemWithCode(exchangecode, new PBRedeemListener() {
			@Override
			public void RedeemSuccess(int itemType) {
				mInstance.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mInstance,
								"恭喜 兑换成功!", Toast.LENGTH_SHORT)
								.show();
					}
				});
				// The numeric item type is turned into its decimal text and mapped back to an item
				// ID. For example, if that text equals GEMS8_EXCODE, GEMS8 is reported; a type
				// that matches nothing reports an empty ID.
				NotifyCenter.purchaseSuccess(getItemIDFromExchangeCode(""
						+ itemType), PAYMENT_EXCHANGE);
				purchaseDialog.dismiss();
			}

			@Override
			public void RedeemFailed(int errorCode, String msg) {
				// On failure the dialog stays open, so the player can correct the code and try
				// again.
				mInstance.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mInstance,
								"兑换失败，请检查网络状态或兑换码已失效！" , Toast.LENGTH_SHORT)
								.show();
					}
				});
			}
		});
	}

	/**
	 * 复活界面
	 * 
	 * @param distance
	 *            应该取得距离
	 * @param _distance
	 *            已经取得的距离
	 * @param cost
	 *            复活的钻石费用
	 */
	public void showResurrectDialog(int distance, int _distance, int cost) {
		if (purchaseDialog != null && purchaseDialog.isShowing()) {
			purchaseDialog.dismiss();
		}
		// A cost of zero sends the player to a paid RESURRECT purchase instead of offering a
		// gem-paid resurrect.
		if (cost == 0) {
			showPurchaseView(RESURRECT);
			return;
		} else {
			purchaseDialog = new AlertDialog.Builder(mInstance).create();
			purchaseDialog.setView(mInstance.getLayoutInflater().inflate(
					R.layout.resurrect_dialog, null));
			purchaseDialog.show();
			Window win = purchaseDialog.getWindow();
			win.setGravity(Gravity.CENTER);
			win.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			win.setContentView(mInstance.getLayoutInflater().inflate(
					R.layout.resurrect_dialog, null));

			TextView title = win.findViewById(R.id.title);
			TextView message = win.findViewById(R.id.message);
			exchangeET = win.findViewById(R.id.dialog_edittext);
			Button confirm_btn = win.findViewById(R.id.positiveButton);
			Button abort_btn = win.findViewById(R.id.negativeButton);

			// The title pattern receives the gem cost as a string.
			title.setText(String.format(title.getText().toString(), cost + ""));

			// A nonzero _distance takes priority over distance; if both are zero, a plain
			// resurrect prompt is shown.
			if (_distance != 0) {
				message.setText(String.format(
						"你已经超过自己的最好成绩%s米，马上原地复活？", _distance));
			} else if (distance != 0) {
				message.setText(String.format(
						"还差%s米，就超过你的最好成绩了\n原地复活？", distance));
			} else {
				message.setText("原地复活！");
			}

			confirm_btn.setText("确定");
			confirm_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Confirming tells the Unity object GoogleIABManager to resurrect using gems,
					// with an empty argument.
					UnityPlayer.UnitySendMessage("GoogleIABManager",
							"notifyToResurrectByGEM", "");
					purchaseDialog.cancel();
				}
			});

			abort_btn.setText("取消");
			abort_btn.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Declining counts as a failed RESURRECT purchase, so the caller receives a
					// result either way.
					NotifyCenter.purchaseFailed(RESURRECT);
					purchaseDialog.cancel();
				}
			});
			purchaseDialog.setCancelable(false);
		}
	}

	/**
	 * 按钮监听器
	 */
	private View.OnClickListener mListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Button IDs from both the operator and the more-methods layouts are handled here.
			// Unknown IDs do nothing.
			switch (v.getId()) {
			case R.id.p_close:
				purchaseDialog.dismiss();
				NotifyCenter.purchaseFailed(itemID);
				break;
			case R.id.p_purchase:
				// Bills with the SIM operator code stored in the constructor, not with
				// OPERATOR_MODEL.
				purchaseUtil.doBilling(itemID, payment);
				purchaseDialog.dismiss();
				break;
			case R.id.p_more:
				showMoreMethodView();
				break;

			case R.id.pm_back:
				if (!isSMS) {
					purchaseDialog.dismiss();
					NotifyCenter.purchaseFailed(itemID);
				} else {
					showOperatorView();
				}
				break;
			case R.id.pm_close:
				// Checked before dismissing because this dialog can be replaced between its
				// creation and the click.
				if (purchaseDialog != null && purchaseDialog.isShowing()) {
					purchaseDialog.dismiss();
				}
				NotifyCenter.purchaseFailed(itemID);
				break;

			// All three yeepay buttons bill the same way with PAYMENT_YEEPAY_MASK.
			case R.id.pm_btn_yeepay_1:
				purchaseUtil.doBilling(itemID, PAYMENT_YEEPAY_MASK);
				purchaseDialog.dismiss();
				break;

			case R.id.pm_btn_yeepay_2:
				purchaseUtil.doBilling(itemID, PAYMENT_YEEPAY_MASK);
				purchaseDialog.dismiss();
				break;

			case R.id.pm_btn_yeepay_3:
				purchaseUtil.doBilling(itemID, PAYMENT_YEEPAY_MASK);
				purchaseDialog.dismiss();
				break;

			case R.id.pm_btn_alipay:
				purchaseUtil.doBilling(itemID, PAYMENT_ALIPAY);
				purchaseDialog.dismiss();
				break;
			default:

				break;
			}
		}
	};

	/**
	 * 根据兑换码获取对应道具ID
	 * 
	 * @param exchangecode
	 *            兑换码
	 * @return 道具ID
	 */
	public String getItemIDFromExchangeCode(String exchangecode) {

		// The codes are compared in order and the first match wins. Any input that matches none of
		// them, including null-free unknown text, returns an empty string.
		return exchangecode.equals(GEMS8_EXCODE) ? GEMS8
				: exchangecode.equals(GEMS14_EXCODE) ? GEMS14
				: exchangecode.equals(GEMS22_EXCODE) ? GEMS22
				: exchangecode.equals(COIN_8000_EXCODE) ? COIN_8000
				: exchangecode.equals(COIN_14000_EXCODE) ? COIN_14000
				: exchangecode.equals(COIN_22000_EXCODE) ? COIN_22000
				: exchangecode.equals(GIFT_PARCEL_EXCODE) ? GIFT_PARCEL
				: exchangecode.equals(RESURRECT_EXCODE) ? RESURRECT
				: exchangecode.equals(GEM40_EXCODE) ? GEM40
				: exchangecode.equals(GEM90_EXCODE) ? GEM90
				: exchangecode.equals(GEM150_EXCODE) ? GEM150
				: exchangecode.equals(COIN40000_EXCODE) ? COIN40000
				: exchangecode.equals(COIN90000_EXCODE) ? COIN90000
				: exchangecode.equals(COIN150000_EXCODE) ? COIN150000
				: exchangecode.equals(CHINA_GIRL_EXCODE) ? CHINA_GIRL
				: exchangecode.equals(SUPER_CONSUMABLE_EXCODE) ? SUPER_CONSUMABLE
				: exchangecode.equals(ONEKEY_UPG_DOU_COINS_EXCODE) ? ONEKEY_UPG_DOU_COINS
				: exchangecode.equals(ONEKEY_UPG_POWER_EXCODE) ? ONEKEY_UPG_POWER
				: "";
	}

}
