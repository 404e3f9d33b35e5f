/*
 * Processes Alipay result strings on the main thread. For what 1 it closes the progress dialog,
 * cuts the memo out of the raw string and has PayResultParser classify the result. It then acts
 * through NologinPayHelper's shared static handler, context, callback JSON and order id.
 */
package com.cyledor.usercenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 支付结果验签处理
 * 
 *
 */
final class AlipayResultHandler extends Handler {

	AlipayResultHandler() {
		super();
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj must be the raw result String, or the cast throws.
		String result = (String) msg.obj;
		Message message;
		switch (msg.what) {
		case 1:
			NologinPayHelper.closeProgress();
			int resultCode;
			try {
				// If either marker is absent, indexOf gives -1 and substring throws, so the catch
				// below cancels the order.
				String memo = result.substring(result.indexOf("memo={")
						+ "memo={".length(), result.indexOf("};result="));
				String out_trade_no = result.substring(result.indexOf("out_trade_no=\"")
						+ "out_trade_no=\"".length(), result.indexOf("\"&subject="));
				Log.d("test", "--"+result+"--");
				PayResultParser resultParser = new PayResultParser(result);
				resultCode = resultParser.checkResult();
				message = new Message();
				message.what = 90001;
				// Code 1 means the signature did not verify: a dialog is shown and the callback
				// JSON, with order_id added, is sent as 90001.
				if(resultCode == 1){
					PayUtils.showAlertDialog((Activity) NologinPayHelper.mContext, 
							"", "",
							android.R.drawable.ic_dialog_alert);
					//返回CK平台的订单号
					NologinPayHelper.mCallBackJson = NetManager.addJsonField(NologinPayHelper.mCallBackJson, "order_id", NologinPayHelper.mOrder_Id);
					message.obj = NologinPayHelper.mCallBackJson;
					NologinPayHelper.mHandler.sendMessage(message);
				} else if (resultCode == 2 ) {
					if (resultParser.isPaySuccess()) {
						NetManager.checkPayResult(NologinPayHelper.mOrder_Id, NologinPayHelper.mHandler);
					}else{
						NetManager.cancelPayOrder(NologinPayHelper.mOrder_Id,NologinPayHelper.mHandler);
					}
				} else {
					// Any other code, such as the 0 from a parse error, shows the memo text and
					// sends no message.
					PayUtils.showAlertDialog((Activity) NologinPayHelper.mContext, 
							"", memo, android.R.drawable.ic_dialog_alert);
				}
			} catch (Exception e) {
				NetManager.cancelPayOrder(NologinPayHelper.mOrder_Id,NologinPayHelper.mHandler);
			}
			break;
		default:
			break;
		}
	}

}
