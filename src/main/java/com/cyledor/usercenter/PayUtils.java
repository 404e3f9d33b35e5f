/*
 * Static helpers for an Android payment client cover order-string building, hashing and RSA
 * signing, HTTP calls to a fixed API host, network and device lookups, and dialogs. postRequest
 * stores the caller's token secret in the shared secretKey field, and signParams later folds that
 * field into its signature, so signParams reflects the most recent postRequest call. Sentinel
 * strings link methods: postRequest returns "SWITCH IS OFF" when disabled, and handleSwitchOff
 * recognises that text. Network and switch failures are not thrown; they are reported by sending
 * Message objects carrying ResultFlag codes to a caller's Handler.
 */
package com.cyledor.usercenter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PayUtils {

	//支付密钥
	public static String secretKey;
	static Handler handler;

	/**
	 * Builds a string of key="value" pairs joined by '&', with every value wrapped in double
	 * quotes; for orderId "A1" the third pair reads out_trade_no="A1". The subject and body both
	 * come from the product name.
	 */
	public static String buildOrderInfo(String orderId,ProductInfo productInfo) {
		String strOrderInfo = "";
		/**
		 * 签约合作者身份ID
		 */
		String orderInfo = "partner=" + "\"" + "YOUR_PARTNER_ID" + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&";
		orderInfo += "seller=" + "\"" + "YOUR_PARTNER_ID" + "\"";

		// 商户网站唯一订单号
		orderInfo += "&";
		orderInfo += "out_trade_no=" + "\"" + orderId + "\"";

		// 商品名称
		orderInfo += "&";
		orderInfo += "subject=" + "\"" + productInfo.getName() + "\"";

		// 商品详情
		orderInfo += "&";
		orderInfo += "body=" + "\"" + productInfo.getName() + "\"";

		// 商品金额
		orderInfo += "&";
		orderInfo += "total_fee=" + "\"" + productInfo.getMoney() + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&";
		orderInfo += "notify_url=" + "\"" + "http://api.sdk.example/v1/payNotice/alipayNotice" + "\"";

		strOrderInfo = orderInfo;

		Log.d("test", "strOrderInfo:" + strOrderInfo);
		return strOrderInfo;
	}

	/**
	 * Follows the HMAC pattern: the key is XORed into 64-byte inner and outer pads, the data is
	 * hashed after the inner pad, and the first 16 bytes of that hash are hashed after the outer
	 * pad. The key must be at most 64 bytes, or Arrays.fill throws because its start index passes
	 * 64.
	 */
	public static String hmacMd5Hex(String data, String key)
	{
	    byte[] innerPad = new byte[64];
	    byte[] outerPad = new byte[64];
	    byte[] keyBytes;
	    byte[] dataBytes;
	    try
	    {
	      keyBytes = key.getBytes("UTF-8");
	      dataBytes = data.getBytes("UTF-8");
	    }
	    catch (UnsupportedEncodingException e)
	    {
	      keyBytes = key.getBytes();
	      dataBytes = data.getBytes();
	    }
	    // Pad bytes past the key's end get the bare pad constants, as if the key were zero-padded
	    // to 64 bytes; the loop below then overwrites the key's own positions.
	    Arrays.fill(innerPad, keyBytes.length, 64, (byte)54);
	    Arrays.fill(outerPad, keyBytes.length, 64, (byte)92);
	    for (int j = 0; j < keyBytes.length; j++)
	    {
	      innerPad[j] = ((byte)(keyBytes[j] ^ 0x36));
	      outerPad[j] = ((byte)(keyBytes[j] ^ 0x5C));
	    }
	    MessageDigest messageDigest;
	    try
	    {
	      messageDigest = MessageDigest.getInstance("");
	    }
	    catch (NoSuchAlgorithmException e)
	    {
	      e.printStackTrace();
	      return null;
	    }
	    messageDigest.update(innerPad);
	    messageDigest.update(dataBytes);
	    byte[] innerHash = messageDigest.digest();
	    messageDigest.reset();
	    messageDigest.update(outerPad);
	    messageDigest.update(innerHash, 0, 16);
	    byte[] result = messageDigest.digest();
	    if (result == null) {
	      return null;
	    }
	    StringBuffer hexBuffer = new StringBuffer(2 * result.length);
	    for (int i = 0; i < result.length; i++)
	    {
	      // Masking with 0xFF turns a signed byte such as -1 into 255, and the zero prefix below
	      // keeps two digits per byte, so 0x0a becomes "0a".
	      int k = 0xFF & result[i];
	      if (k < 16) {
	        hexBuffer.append("0");
	      }
	      hexBuffer.append(Integer.toString(k, 16));
	    }
	    return hexBuffer.toString();
	}

	/**
	 * readLine strips line terminators, so "a\nb" comes back as "ab". The stream is always closed,
	 * and text read before an IOException is still returned.
	 */
	public static String readStreamToString(final InputStream is) {
		final BufferedReader reader = new BufferedReader( new InputStreamReader(is));
		final StringBuilder sb = new StringBuilder();
		String line = null;

		try {
			while( (line = reader.readLine()) != null )
			{
				sb.append(line);
			}
		} catch( IOException e ) {
			e.printStackTrace();
		}
		finally {
			try {
				is.close( );
			} catch( IOException e ) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}

	/**
	 * Returns one of three kinds of text: the response body on HTTP 200, the status line for any
	 * other code, or an exception message. Callers therefore cannot tell errors from bodies by
	 * type. When switch_on is "0", it returns the sentinel without touching the network or
	 * secretKey.
	 */
	public static String postRequest(String token_key,String token_secret,String module, String action, String jsonData ,String url_to,long timeDifference,String switch_on) {

		String strResult = "";
		
		if( "0".equals(switch_on)) {
			Log.d("test","SWITCH IS OFF");
			strResult = "SWITCH IS OFF";
			return strResult;
		}

		// signParams reads this shared field, so it must be set before signing.
		secretKey = token_secret;
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = null;

		// url_to is appended to the query string without encoding.
		if( "".equals(url_to) || url_to == null ) {
			httpPost = new HttpPost("http://api.sdk.example/v1/" + module + "/" + action);
		}
		else {
			httpPost = new HttpPost("http://api.sdk.example/v1/" + module + "/" + action + "?" + "url_to=" + url_to);
		}

		
		
		Log.d("test","http://api.sdk.example/v1/" + module + "/" + action);
		try {
			List<BasicNameValuePair> postValues = new ArrayList<BasicNameValuePair>(2);
			// The token is rebuilt on every call from the current clock, so each request carries a
			// fresh timestamp.
			postValues.add(new BasicNameValuePair("token",generateToken(token_key,token_secret,timeDifference)));
			postValues.add(new BasicNameValuePair("json_data",jsonData));
			Log.d("test","json_data"+jsonData);
		
			httpPost.setEntity(new UrlEncodedFormEntity(postValues));
			HttpResponse httpResponse = httpClient.execute(httpPost);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {	
				strResult = EntityUtils.toString(httpResponse.getEntity());
				Log.d("test", "strResult-------" + strResult);
			} else {
				strResult = httpResponse.getStatusLine().toString();
			}
		}catch (ClientProtocolException e) {
			e.printStackTrace();
			strResult = e.getMessage().toString();
		} catch (IOException e) {
			e.printStackTrace();
			strResult = e.getMessage().toString();
		}

		return strResult;
	}

	/**
	 * The private key is Base64 of a PKCS#8 encoding, and the content is signed as UTF-8 bytes.
	 * Any failure (bad key, unknown algorithm) is printed and yields null instead of a signature.
	 */
	public static String rsaSign(String content, String privateKey) {
		String charset = "utf-8";
		String signedString = null;

		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					Base64Util.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			java.security.Signature signature = java.security.Signature
					.getInstance("");

			signature.initSign(priKey);
			signature.update(content.getBytes(charset));

			byte[] signed = signature.sign();

			signedString = Base64Util.encode(signed);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return signedString;
	}

	/**
	 * The positive button has no listener, so pressing it only dismisses the dialog.
	 */
	public static void showAlertDialog(Context context, String title, String message, int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("", null);
		builder.show();
	}

	// Swaps adjacent bytes, leaving the tail (5 bytes for even length, 4 for odd) untouched
	static String swapBytePairs(String input)
	{
	    byte[] bytes = input.getBytes();
	    // For a 10-byte input the loop runs at j = 0, 2 and 4, swapping bytes 0-5 and leaving
	    // bytes 6-9 in place. Inputs shorter than five bytes come back unchanged.
	    int i = bytes.length % 2 == 0 ? 1: 0;
	    int j = 0;
	    while (j < bytes.length - (i != 0 ? 5 : 4))
	    {
	      byte b = bytes[j];
	      bytes[j] = bytes[(j + 1)];
	      bytes[(j + 1)] = b;
	      j += 2;
	    }
	    return new String(bytes);
	  }

	/**
	 * Mirrors rsaSign with an X.509-encoded public key in Base64. Every exception is caught, so a
	 * malformed key or signature yields false, the same as a mismatch.
	 */
	public static boolean rsaVerify(String content, String signedString,
			String publicKeyString) {
		boolean result = false;

		String charset = "utf-8";

		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");

			byte[] encodedKey = Base64Util.decode(publicKeyString);

			PublicKey publicKey = keyFactory
					.generatePublic(new X509EncodedKeySpec(encodedKey));

			java.security.Signature signature = java.security.Signature
					.getInstance("");

			signature.initVerify(publicKey);
			signature.update(content.getBytes(charset));

			result = signature.verify(Base64Util.decode(signedString));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Values are cast to String and percent-encoded, but keys, module and action are inserted raw.
	 * getResponseCode is what actually sends the request, and the body is never read. On Android
	 * this blocking call must run off the main thread.
	 */
	public static void sendGetRequest(String module,String action,HashMap params ) {
		String[] key_array = new String[params.size()];
		Object[] array = params.keySet().toArray();
		for(int i=0;i<array.length;i++) {
			key_array[i] = array[i].toString();
		}

		StringBuffer sb = new StringBuffer();
		sb.append("http://api.sdk.example/v1/" + module + "/" + action + "?");
		for( int i=0 ; i < key_array.length ; i++) {
			sb.append(key_array[i] + "=" + Uri.encode((String)params.get(key_array[i])));
			sb.append("&");
		}
		// Drops the trailing '&'. With an empty map it removes the '?' instead, leaving just the
		// module/action URL.
		sb.deleteCharAt(sb.length()-1);
		String url = sb.toString().replace(" ", "%20");
		try {
			URL mUrl = new URL(url);
			HttpURLConnection conn;
			conn = (HttpURLConnection) mUrl.openConnection();
			conn.setConnectTimeout(5000);
			conn.setUseCaches(false);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() == 200) {
				Log.d("test", "");
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * On an encoding or algorithm failure, returns the input string unchanged rather than a hash,
	 * so callers cannot tell a hash from a failure by the result alone.
	 */
	public static String md5Hex(String signParams) {
		String ret = signParams;
		try {
	
			byte[] d = signParams.getBytes("UTF-8");

			MessageDigest md5 = MessageDigest
					.getInstance("");

			byte[] digest = md5.digest(d);

			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {

				int bb = 0xFF & digest[i];

				if (bb < 0x10) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(bb));
			}
			ret = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret;

	}



	/**
	 * Returns false after posting NO_NET with a text payload to the handler. checkNetworkWithJson
	 * below does the same but sends the caller's JSON object as the payload.
	 */
	public static boolean checkNetworkAndNotify(Context context,Handler handler) {
		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = manager.getActiveNetworkInfo();

		if(networkInfo == null || !networkInfo.isAvailable()) {
			Message msgShowMessage = new Message();
			msgShowMessage.what = ResultFlag.NO_NET;
			msgShowMessage.obj = "NET IS DISCONNECTED";
			handler.sendMessage(msgShowMessage);
			return false;
		}
		return true;
	}
	public static ProgressDialog showProgressDialog(Context context,CharSequence Title,CharSequence Message,boolean indeterminate,boolean cancelable) {
	    ProgressDialog dialog= new ProgressDialog(context);
	    dialog.setTitle(Title);
	    dialog.setMessage(Message);
	    dialog.setIndeterminate(indeterminate); 
	    dialog.setCancelable(cancelable);
	    dialog.show();
	    return dialog;
	}
	public static boolean checkNetworkWithJson(Context context,JSONObject jsonObject,Handler handler) {
		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = manager.getActiveNetworkInfo();

		if(networkInfo == null || !networkInfo.isAvailable()) {
			Message msgShowMessage = new Message();
			msgShowMessage.what = ResultFlag.NO_NET;
			msgShowMessage.obj = jsonObject;
			handler.sendMessage(msgShowMessage);
			return false;
		}
		return true;
	}
	/**
	 * Sorts the keys and concatenates only the values, so {b:"2", a:"1"} hashes "12". It then adds
	 * "sign" = hash(hash + secretKey) to the caller's own map. Because the map is mutated, a
	 * second call on it would include the previous sign among the sorted values.
	 */
	public static String signParams(HashMap paramNames) {
		String ret = "";

		String[] key_array = new String[paramNames.size()];
		Object[] array = paramNames.keySet().toArray();
		for(int i=0;i<array.length;i++) {
			key_array[i] = array[i].toString();
		}

		Arrays.sort(key_array);


		StringBuffer sb = new StringBuffer();

		for( int i=0 ; i < key_array.length ; i++) {
			sb.append((String)paramNames.get(key_array[i]));
			Log.d("test",key_array[i] + "-" + (String)paramNames.get(key_array[i]));
		}

		String md5 = md5Hex(sb.toString()); 

		paramNames.put("sign", md5Hex(md5+secretKey));

		JSONObject jsonObject = new JSONObject(paramNames);

		// The whole map, sign included, is JSON-encoded, Base64-encoded and then byte-pair
		// swapped; a receiver must undo the swap before decoding.
		byte[] bytes = jsonObject.toString().getBytes();
		String strBase64 = Base64Util.encode(bytes);		
		Log.d("test", "gggggggg" + swapBytePairs(strBase64) );
		return swapBytePairs(strBase64);
	}

	/**
	 * patternStr is a regex, so separators such as "|" need escaping. Each piece splits at its
	 * first '=', so "a=1&b=x=y" split on "&" gives {a:"1", b:"x=y"}. Pieces without '=' are
	 * skipped, and a repeated key keeps its last value.
	 */
	public static JSONObject parseToJson(String request,String patternStr) {
		JSONObject jsonObject = new JSONObject();
		try {
			String[] strings = request.split(patternStr);
			for(int i=0; i < strings.length; i++) {
				if( strings[i].indexOf('=') < 0 ) {
					continue;
				}
				String[] items = strings[i].split("=");
				jsonObject.put(items[0],strings[i].substring(items[0].length()+1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	public static String getDeviceModel() {
		Build bd = new Build();
		String type_id = "";		
		if( "".equals(bd.MODEL) || null == bd.MODEL ) {
			type_id = "";
		}
		else {
			type_id = bd.MODEL;
		}		
		return type_id;
	}

	/**
	 * With a 30-second offset and a clock of 1000 s, now is 1030 and the hash input is "1030" +
	 * key + secret. The token is Base64 of key + "." + first 16 hex chars + "." + 1030.
	 */
	public static String generateToken(String key,String secret,long timeDifference) {

		long now = timeDifference + System.currentTimeMillis() / 1000;

		String ret = md5Hex(now + key + secret).substring(0, 16);

		return Base64Util.encode((key + "." + ret + "." + now).getBytes());
	}
	/**
	 * Returns null only for a null context. A missing address becomes "", and colons are removed,
	 * so "aa:bb:cc:dd:ee:ff" yields "aabbccddeeff".
	 */
	public static String getMacAddress(Context context) {
		String retMac = null;
		if( null == context ) {
			return retMac;
		}
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		retMac = info.getMacAddress();
		Log.d("test", "mac++  " + info.getMacAddress());
		if( "".equals(retMac) || retMac == null ){
			retMac = "";
		}else {
			retMac = retMac.replace(":", "");	
		}
		return retMac;	   
	}
	/**
	 * Codes are "1" for Wi-Fi, "2" for mobile whose extra info is cmnet, "3" for other mobile and
	 * "4" for anything else. With no active network, getType throws and the empty catch leaves "".
	 */
	public static String getNetworkType(Context context){

		String networkType = "";
		try {
			ConnectivityManager connectionManager = (ConnectivityManager)context.getSystemService (Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
			if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){ 
				if("cmnet".equalsIgnoreCase(networkInfo.getExtraInfo())){
					networkType = "2";
				}else{
					networkType = "3";
				}	
			} else if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
				networkType = "1";
			}else{
				networkType = "4";
			}	    	
		} catch (Exception e) {
		}

		return networkType;
	}
	/**
	 * Returns null when the package manager cannot find this app's own package.
	 */
	public static PackageInfo getPackageInfo(Context context){  
		PackageManager pm = context.getPackageManager();  
		PackageInfo pi = null;  
		try {  
			pi = pm.getPackageInfo(context.getPackageName(), 0);  
		} catch (PackageManager.NameNotFoundException e) {  
			e.printStackTrace();  
		}  
		return pi;  
	}
	/**
	 * @param context
	 * @return device_id
	 */
	public static String getDeviceId(Context context) {

		// Tries, in order, the hashed Android ID, the device model, the Wi-Fi MAC, and finally a
		// random ID stored in preferences. The first non-empty value wins, and a stored random ID
		// is reused on later calls.
		String ckid = null;
		
		ckid = getAndroidIdHash(context);
		
		if( ckid == null || ckid.equals("") ) {
			ckid = getDeviceModel();
			if( ckid == null || ckid.equals("")) {
				ckid = getMacAddress(context);
				if( ckid == null || ckid.equals("")) {
					StringBuffer sb = new StringBuffer();
					sb.append("EMULATOR");
					SharedPreferences preferences = context.getSharedPreferences("CYLEDOR_SDK",0);
					ckid = preferences.getString("ckid", null);
					if( ckid == null || ckid.equals("") ) {
						for (int i=0; i<32; i++) {
							// (int)(100 * random) lies in 0-99, and % 30 narrows it to 0-29, so
							// only the first 30 characters of the alphabet can appear. The result
							// is "EMULATOR" plus 32 characters.
							int j = (int)(100 * Math.random()) % 30;
							char temp = "1234567890abcdefghijklmnopqrstuvw".charAt(j);
							sb.append(temp);
						}
					}else {
						return ckid;
					}
					ckid = sb.toString();
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("ckid", ckid);
					editor.commit();
					return ckid;
				}else {
					return ckid;
				}	
			}else {
				return ckid;
			}
		}else {
			return ckid;
		}

	}
	static String getAndroidIdHash(Context context) {
		String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// If ANDROID_ID is null, sha1Hex catches the resulting exception and returns null, which
		// sends getDeviceId to its next fallback.
		return sha1Hex(android_id);
	}
	static String sha1Hex(String input) { 
		String sha = null;
		try
		{
			MessageDigest mer = MessageDigest.getInstance("SHA-1");
			// The count passed is the character length, not the UTF-8 byte length.
			mer.update(input.getBytes("UTF-8"), 0, input.length());  

			byte[] mdByte = mer.digest();
			StringBuffer strSBuf = new StringBuffer();
			for (int i =0; i<mdByte.length; i++){
				// Splits each byte into two nibbles and maps 10-15 to 'a'-'f', so 0xAB becomes
				// "ab" and the output has two characters per byte.
				int high = (mdByte[i] >>> 4) & 0xF;
				int low = mdByte[i] & 0xF;
				strSBuf.append((char)(high <= 9 ? '0' + high : 'a' + (high - 10)));
				strSBuf.append((char)(low <= 9 ? '0' + low : 'a' + (low - 10)));
			}
			sha = strSBuf.toString();
		}catch(Exception e){}
		return sha;	
	}

	/**
	 * @param result 返回后的json对象
	 * @return 返回true:正常成功 false:正常失败
	 */
	public static boolean isStatusOk(JSONObject result) throws JSONException {
		// JSONObject.get throws JSONException when "status" is absent, so callers must handle a
		// missing field separately.
		if( "".equals(result.get("status").toString())) {
			return true;
		}
		return false;
	}
	/**
	 * Reuses the caller's Message, which must not already be queued, and marks it
	 * GENERAL_SWITCH_OFF when the response is the postRequest sentinel.
	 */
	public static boolean handleSwitchOff(String response, Message message,Handler handler) {
		if( "SWITCH IS OFF".equals(response) ) {
			message.what = ResultFlag.GENERAL_SWITCH_OFF;
			message.obj = "SWITCH IS OFF";
			handler.sendMessage(message);	
			return true;
		}
		return false;
	}
	/**
	 * Only "1" passes. Any other text, null included, posts STORAGE_SWITCH_OFF through a new
	 * Message.
	 */
	public static boolean checkSwitch(String response,Handler handler) {
		if( "1".equals(response)) {
			return true;
		}
		else {
			Message msg = new Message();
			msg.what = ResultFlag.STORAGE_SWITCH_OFF;
			msg.obj = "SWITCH IS OFF";
			handler.sendMessage(msg);
			return false;
		}

	}

	/**
	 * Scans from the end and accepts only digits and '.', so "1.2.3" and "." return true while
	 * "-1" and "1e5" return false.
	 */
	public static boolean isNumeric(String str){
		if( "".equals(str) || str == null ){
			return false;
		}
		for (int i = str.length();--i>=0;){
			char c = str.charAt(i);
			if (!((c >= '0' && c <= '9') || c == '.') ){
				return false;
			}
		}
		return true;
	}
	
}
