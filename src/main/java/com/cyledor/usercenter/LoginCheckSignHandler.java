/*
 * Handles the raw Alipay result string posted with what 1 after a login-mode payment. It closes
 * LoginPayHelper's progress dialog, parses the result with PayResultParser, and routes on the
 * checkResult code either to LoginPayHelper.mHandler or to NetManager's server check or order
 * cancellation. It reads and writes LoginPayHelper's static mContext, mOrder_id, mCallBackJson and
 * mHandler, so those must be set before the message arrives.
 */
package com.cyledor.usercenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 登录支付结果验签处理
 * 
 *
 */
final class LoginCheckSignHandler extends Handler {

	LoginCheckSignHandler() {
		super();
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = (String) msg.obj;
		Message message;
		switch (msg.what) {
		case 1:
			LoginPayHelper.closeProgress();
			int resultCode;
			try {
				// Both substrings need the "};result=" and "\"&subject=" markers; when one is
				// missing its end index is -1, substring throws, and the catch cancels the order.
				String memo = result.substring(result.indexOf("memo={")
						+ "memo={".length(), result.indexOf("};result="));
				String out_trade_no = result.substring(result.indexOf("out_trade_no=\"")
						+ "out_trade_no=\"".length(), result.indexOf("\"&subject="));
				Log.d("test", "--"+result+"--");
				PayResultParser resultParser = new PayResultParser(result);
				resultCode = resultParser.checkResult();
				message = new Message();
				message.what = 90001;
				// In UserCenterRulesTest, a result that parses but whose signature does not verify
				// gives code 1.
				if(resultCode == 1){
					PayUtils.showAlertDialog((Activity) LoginPayHelper.mContext, 
							"", "",
							android.R.drawable.ic_dialog_alert);
					//返回平台的订单号
					LoginPayHelper.mCallBackJson = NetManager.addJsonField(LoginPayHelper.mCallBackJson, "order_id", LoginPayHelper.mOrder_id);
					message.obj = LoginPayHelper.mCallBackJson;
					LoginPayHelper.mHandler.sendMessage(message);
				} else if (resultCode == 2 ) {
					if (resultParser.isPaySuccess()) {
						NetManager.checkPayResult(LoginPayHelper.mOrder_id, LoginPayHelper.mHandler);
					}else{
						NetManager.cancelPayOrder(LoginPayHelper.mOrder_id,LoginPayHelper.mHandler);
					}
				} else {
					PayUtils.showAlertDialog((Activity) LoginPayHelper.mContext, 
							"", memo, android.R.drawable.ic_dialog_alert);
				}
			} catch (Exception e) {
				NetManager.cancelPayOrder(LoginPayHelper.mOrder_id,LoginPayHelper.mHandler);
			}
			break;
		default:
			break;
		}
	}

}
