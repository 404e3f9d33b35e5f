/*
 * Classifies a raw Alipay result string: checkResult verifies its RSA signature and isPaySuccess
 * reads its status code. AlipayResultHandler uses both.
 */
package com.cyledor.usercenter;

import android.util.Log;

import org.json.JSONObject;

/**
 * 支付宝支付结果解析与验签
 * 
 *
 */
public final class PayResultParser {

	private String payResult;
	
	public PayResultParser(String result) {
		payResult = result;
	}
	
	/**
	 * Returns 2 when sign_type is RSA and the signature verifies, 1 when either check fails, and 0
	 * on any parsing exception.
	 */
	public final int checkResult() {
		int resultValue;

		try {
			JSONObject fullJson = PayUtils.parseToJson(payResult, ";");
			String wholeResult = fullJson.getString("result");
			// Drops the first and last characters around the result value; the signed text is then
			// everything before &sign_type=.
			String result = wholeResult.substring(1, wholeResult.length()-1) ;
			Log.e("test", ""+result);
			String signData = result.substring(0, result.indexOf("&sign_type="));
	        JSONObject json = PayUtils.parseToJson(result, "&");
	        String sign_type = json.getString("sign_type").replace("\"","");
	        String sign = json.getString("sign").replace("\"", "");

	        if ( !sign_type.equalsIgnoreCase("RSA") 
	        	|| ! PayUtils.rsaVerify(signData, sign, "")) {
	            // 验签失败
	            resultValue = 1;
	        } else {
	        	resultValue = 2;
	        }
		} catch (Exception e) {
			e.printStackTrace();
			resultValue = 0;
		}
		return resultValue;
	}
	
	/*
	 * 检验支付结果中的反馈码
	 */
	public final boolean isPaySuccess() {
		boolean isSuccess = false;
		try {
			String resultStatusStr = "resultStatus={";
			// Reads the four characters after the prefix length, so payResult must start with
			// resultStatus={; for resultStatus={9000}; this parses 9000. Any other value or a
			// parse error gives false.
			int resultStatus = Integer.parseInt(payResult.substring(
					    resultStatusStr.length(), resultStatusStr.length()+4));
			if (resultStatus == 9000) {
				isSuccess = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}
}
