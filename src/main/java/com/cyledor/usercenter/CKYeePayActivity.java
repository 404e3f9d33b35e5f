/*
 * Runs a Yeepay payment as a bridge activity. onCreate reads the product and order id from the
 * launching intent, signs the request and starts the YeepayPlugin activity. onActivityResult
 * checks the signature of the reply, and the punchboxFlag extra chooses which handler hears the
 * outcome. A verified reply with code "0" is confirmed with the server, other replies send 90001
 * with the params JSON, and a missing reply cancels the order.
 */
package com.cyledor.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.yeepay.android.plugin.YeepayPlugin;

import org.json.JSONObject;

/**
 * 易宝支付界面，启动支付插件并校验支付结果
 * 
 *
 */
public  class CKYeePayActivity extends Activity{
	/**
	 * Order summary built once in onCreate; onActivityResult sends it as msg.obj of every 90001
	 * message.
	 */
	private JSONObject params;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("test", "CkYeepayActivity：onCreate（）");
		params = new JSONObject();
		// getProductInfo reads the serializable extra again on each call, so a missing productInfo
		// extra makes these calls throw before the plugin starts.
		params = NetManager.addJsonField(params, "name", getProductInfo().getName());
		params = NetManager.addJsonField(params, "money", getProductInfo().getMoney());
		params = NetManager.addJsonField(params, "coin_num", getProductInfo().getCoin_num());
		params = NetManager.addJsonField(params, "order_id", getYeePayOrderId());

		final String cusName				= "";

		// The same time string is sent as an extra and also included in the signed text, so the
		// two must stay identical.
		final String time 					= "" + System.currentTimeMillis();
		final String offerId				= ""; // 商家标识

		// 1. 获取订单参数
		String requestId=getYeePayOrderId();
		String amount=getProductInfo().getMoney();
		String productName=getProductInfo().getName();
		String support=getIntent().getStringExtra("yeePaySupport");
		Log.d("test", "");

		// 2. 组装请求的intent
		Intent intent = new Intent(CKYeePayActivity.this,
				YeepayPlugin.class);
		intent.putExtra("customerNumber", cusName);
		intent.putExtra("time", time);
		intent.putExtra("requestId", requestId);
		intent.putExtra("support", support);

		intent.putExtra("amount", amount);
		intent.putExtra("productName", productName);
		Log.e("test", "support:" + support);

		// 3. 组装hmac，并加入intent
		final String merchantPrivateKey = ""; // 私钥
		// The signed text is offerId followed directly by requestId, then amount, productName and
		// time joined by '$'. For requestId R, amount 6.00, productName P and time T, the part
		// after offerId reads R$6.00$P$T.
		StringBuilder hmacbuf = new StringBuilder();
		hmacbuf.append(offerId)
				.append(requestId).append("$")
				.append(amount).append("$")
				.append(productName).append("$")
				.append(time);
		String hmac = PayUtils.hmacMd5Hex(hmacbuf.toString(), merchantPrivateKey);
		Log.e("test", "hmac"+hmac);
		intent.putExtra("hmac", hmac);
		Log.d("test", "启动易宝支付界面");
		// onActivityResult does not check request code 200; it treats any returned result as this
		// payment's.
		this.startActivityForResult(intent, 200);
	}

	/**
	 * 获取产品信息
	 */
	private ProductInfo getProductInfo(){
		Intent intent = this.getIntent();
		return (ProductInfo)intent.getSerializableExtra("productInfo");
	}
	
	/**
	 * 获取易宝订单号
	 * @return
	 */
	private String getYeePayOrderId(){
		Intent intent = this.getIntent();
		return intent.getStringExtra("yeePayOrderId");
	}
	
	/**
	 * 获取punchbox所使用的标识
	 * @return
	 */
	private String getPunchboxFlag(){
		Intent intent = this.getIntent();
		return intent.getStringExtra("punchboxFlag");
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Log.e("test", "支付完成，开始验签");
		Log.e("test", resultCode+":resultCode");
		Handler h = null;
		// Only the flags NoLogin and Login choose a handler; for any other value h stays null, so
		// the punchboxFlag extra must be one of the two.
		if("NoLogin".equals(getPunchboxFlag())){
			h = new PayMessageForwarder();
		}else if("Login".equals(getPunchboxFlag())){
			h = new LoginPayHandler();
		}
		
		Message msg = new Message();
		msg.what = 90001;
		msg.obj = params;
		// A null intent means the plugin returned no result, and that case cancels the order in
		// the else branch.
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			
			if (bundle == null) {
				h.sendMessage(msg);
			} else {
				String requestId = bundle.getString("requestId");
				// requestId, hmac and errMsg are replaced when absent, so the signed text and the
				// equals call do not see null; other absent fields append the text null.
				requestId = requestId == null ? "" : requestId;
				
				String amount = bundle.getString("amount");
				
				String nCode = bundle.getString("returnCode"); // 交易结果
				String customerNumber = bundle.getString("customerNumber"); // 商家号
				String time = bundle.getString("time");
				String strHmac = bundle.getString("hmac");
				strHmac = strHmac == null ? "" : strHmac;
				String appId = bundle.getString("appId");

				String errMsg = bundle.getString("errMsg");
				errMsg = errMsg == null ? "" : errMsg;

				
				Log.e("test", "mPayBackInfo.errMsg="+errMsg);
				Log.e("test", "mPayBackInfo.nCode="+nCode);
				Log.e("test", "mPayBackInfo.customerNumber="+customerNumber);
				Log.e("test", "mPayBackInfo.requestId="+requestId);
				Log.e("test", "mPayBackInfo.amount="+amount);
				Log.e("test", "mPayBackInfo.time="+time);
				Log.e("test", "mPayBackInfo.hmac="+strHmac);
				Log.e("test", "appId=" + appId);
				
				
				// 4. 验证签名
				final String merchantPrivateKey = "";
				// The reply signature covers seven fields in a fixed order joined by '$':
				// returnCode, customerNumber, requestId, amount, appId, errMsg, time. Changing the
				// order or the separator makes every check fail.
				StringBuilder hmacbuf = new StringBuilder();
				hmacbuf.append(nCode).append("$")
				.append(customerNumber).append("$")
				.append(requestId).append("$")
				.append(amount).append("$")
				.append(appId).append("$")
				.append(errMsg).append("$")
				.append(time);

				Log.d("test", ""+hmacbuf.toString());
				String checkHmac = PayUtils.hmacMd5Hex(hmacbuf.toString(),merchantPrivateKey );
				Log.d("test", ""+checkHmac);
				// strHmac is never null here, so equals cannot throw; a mismatch is handled like a
				// failed payment.
				if (strHmac.equals(checkHmac)) {
					// 只有nCode = 0 并且验签成功，才能证明支付成功
					if("0".equals(nCode)){
						Log.d("test", "");
						// Success is not reported directly: checkPayResult asks the server about
						// the order and reports through h.
						NetManager.checkPayResult(getYeePayOrderId(), h);
						this.finish();
					}else{
						h.sendMessage(msg);
						this.finish();
					}
				}else{
					Log.d("test", "");
					h.sendMessage(msg);
					this.finish();
				}
			}
		}else{
			//如果没有回传结果，通知服务器取消订单
			NetManager.cancelPayOrder(getYeePayOrderId(),h);
			this.finish();
		}
		
	}
}
