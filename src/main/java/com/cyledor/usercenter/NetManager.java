/*
 * Holds the client's connection settings and session state and is the entry point for login,
 * registration, orders, file storage and heartbeats. Keys, server url, time offset, order id,
 * callback handler, extra data and the heartbeat timer are static, so every task and every
 * instance share them; loginToken, payType, orderType and productInfo belong to an instance. Each
 * public call first stores its Handler in callbackHandler, then starts an AsyncTask that builds a
 * signed request with addDeviceInfo and PayUtils and posts its result as a Message to that
 * handler. A second call made before a task finishes therefore redirects the first task's result.
 */
package com.cyledor.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 网络通Manager
 *
 */
public final class NetManager
{
	/**
	 * urlTo, appKey, secretKey and general are loaded from preferences by the constructor and
	 * passed to each PayUtils.postRequest. setAppKeys replaces the keys, handleLoginResponse
	 * replaces urlTo, and createOrderNoLogin clears urlTo.
	 */
	static String urlTo;
	static String appKey = null;
	static String secretKey = null;
	static String general = null;

	/**
	 * 和http服务器时差
	 */
	static long timeDifference;
	/**
	 * 上下文
	 */
	static Context appContext;

	/**
	 * 描述一个游戏中的计费点的
	 */
	ProductInfo productInfo;

	/**
	 * Both timeouts are in milliseconds, so 30000 is 30 seconds; they apply to postRequest and
	 * downloadFile.
	 */
	private int connectTimeout = 30000;
	private int readTimeout = 30000;
	/**
	 * Only configureProxy sets this; it is cleared whenever a usable network is found, so only
	 * a current mobile proxy is used.
	 */
	private Proxy proxy = null;
	/**
	 * 订单号
	 */
	static String orderId = null;
	/**
	 * 服务器返回的登录令牌
	 */
	String loginToken = null;
	/**
	 * 回调handler
	 */
	static Handler callbackHandler = null;
	/**
	 * 心跳
	 */
	private String heartbeatConfig = null;
	/**
	 * At most one heartbeat Timer and task are kept: handleLoginResponse cancels any old pair
	 * before making a new one, and a successful logout cancels both.
	 */
	static Timer heartbeatTimer;
	static TimerTask heartbeatTask;
	/**
	 * Set from the JSON passed to createOrder or createOrderNoLogin, and returned as obj in the
	 * cancel and status-check messages.
	 */
	static JSONObject extraData;

	String payType = null;

	String orderType = null;

	public SharedPreferences settings;

	/**
	 * 
	 */
	public NetManager(Context context)
	{
		// 设置默认的 HostnameVerifier
		HttpsURLConnection.setDefaultHostnameVerifier(new PlatformHostnameVerifier(this));
		// Restores the state persisted under CYLEDOR_SDK; on first run every string is null and
		// timeDifference is 0. heartbeatConfig is read only here. context must be an Activity,
		// because addDeviceInfo casts it.
		appContext = context;
		// Mode 0 is Context.MODE_PRIVATE.
		settings = appContext.getSharedPreferences(
				"CYLEDOR_SDK", 0);
		NetManager.timeDifference = settings.getLong("timeDifference", 0);
		this.loginToken = settings.getString("login_token", null);
		NetManager.urlTo = settings.getString("url_to", null);
		NetManager.appKey = settings.getString("app_key", null);
		NetManager.secretKey = settings.getString("secret_key", null);
		NetManager.general = settings.getString("general", null);
		this.heartbeatConfig = settings.getString("heartbeat", null);
	}

	/**
	 * Returns without touching proxy when there is no usable network. On mobile networks it takes
	 * the system default proxy, if one is set; otherwise proxy is null.
	 */
	private void configureProxy()
	{
		// 移动网络下使用系统代理
		ConnectivityManager mConnectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable())
		{
			return;
		}
		@SuppressWarnings("deprecation")
		int networkType = activeNetworkInfo.getType();
		proxy = null;
		// On wifi or any other non-mobile type, proxy stays null and connections go direct.
		if (networkType == ConnectivityManager.TYPE_MOBILE)
		{
			String host = android.net.Proxy.getDefaultHost();
			int port = android.net.Proxy.getDefaultPort();
			// getDefaultHost returns null when no proxy is configured; the port is used only
			// together with a host.
			if (host != null)
			{
				proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
			}
		}

	}

	/**
	 * 请求指定计费点
	 * 
	 * @param p
	 *            计费点
	 * @param cb
	 *            回调
	 */
	public final void createOrder(final ProductInfo p, String payType,
			String orderType, JSONObject callbackJson, final Handler cb)
	{
		// Product, pay type, order type and extra data are stored before the task is started,
		// since the task itself receives only the product and this manager.
		this.productInfo = p;
		callbackHandler = cb;
		this.payType = payType;
		this.orderType = orderType;
		extraData = callbackJson;
		LoginOrderTask lot = new LoginOrderTask(this);
		lot.execute(new ProductInfo[]{p});
	}

	/**
	 * 直接请求切换到指定计费点
	 * 
	 * @param product
	 *            计费点
	 * @param cb
	 *            回调
	 */
	public final void createOrderNoLogin(final ProductInfo product, String payType,
			String orderType, JSONObject callbackJson, final Handler cb)
	{
		this.productInfo = product;
		callbackHandler = cb;
		// Unlike createOrder, this path clears urlTo, so a url saved by an earlier login is
		// dropped for this order.
		NetManager.urlTo = null;
		this.payType = payType;
		this.orderType = orderType;
		extraData = callbackJson;
		NologinOrderTask lot = new NologinOrderTask(this);
		lot.execute(new ProductInfo[]{product});

	}

	/**
	 * 向json对象写入键值
	 * 
	 * @param jsonObject
	 * @param key
	 * @param value
	 * @return
	 */
	public static JSONObject addJsonField(JSONObject jsonObject, String key,
			String value)
	{
		// A JSONException from put is printed and swallowed; the same object is returned either
		// way, so calls can be chained.
		try
		{
			jsonObject.put(key, value);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 检查订单的接口
	 * 
	 * @param cb
	 */
	public static void checkPayResult(final String orderid, final Handler cb)
	{
		// orderId and callbackHandler are static, so a later checkPayResult or cancelPayOrder made
		// before this task runs replaces both for it.
		orderId = orderid;
		callbackHandler = cb;
		CheckOrderStatusTask task = new CheckOrderStatusTask();
		// The three nulls become the ignored varargs of doInBackground.
		task.execute(null, null, null);
	}

	public final String postRequest(final String jsonData, final String urlString)
	{
		// The proxy is refreshed on each call, so a switch between mobile and other networks is
		// picked up per request.
		this.configureProxy();

		ArrayList<BasicNameValuePair> postData = new ArrayList<BasicNameValuePair>();
		// The entity URL-encodes the single field, so the body is requestData= followed by the
		// encoded JSON text.
		postData.add(new BasicNameValuePair("requestData", jsonData));
		HttpURLConnection conn = null;
		try
		{
			String encoding = "utf-8";

			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(postData, encoding);
			// A malformed urlString throws MalformedURLException, which is an IOException, so it
			// also returns null.
			URL url = new URL(urlString);
			if (this.proxy != null)
			{
				conn = (HttpURLConnection) url.openConnection(this.proxy);
			}
			else
			{
				conn = (HttpURLConnection) url.openConnection();
			}
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setDoOutput(true);
			conn.addRequestProperty("Content-type", "application/x-www-form-urlencoded;charset=" + encoding);
			conn.connect();

			OutputStream out = conn.getOutputStream();
			entity.writeTo(out);
			out.flush();

			// An HTTP error status makes getInputStream throw an IOException, so error replies
			// also come back as null.
			return PayUtils.readStreamToString(conn.getInputStream());
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
			return null;
		}
		finally
		{
			// The connection is released in finally, whether the body was read or an exception was
			// thrown.
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	}

    public final boolean downloadFile(final String urlString, String downloadFile) {
        // Copies the body at urlString into the file at downloadFile in 1 KB chunks and returns
        // true once the stream ends, or false on any IOException.
        this.configureProxy();
        try {
            URL url;
            HttpURLConnection conn;
            url = new URL(urlString);
            if (this.proxy != null) {
                conn = (HttpURLConnection) url.openConnection(this.proxy);
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }
            conn.setConnectTimeout(this.connectTimeout);
            conn.setReadTimeout(this.readTimeout);
            conn.setDoInput(true);

            conn.connect();

            InputStream inputStream = conn.getInputStream();

            File file = new File(downloadFile);
            // createNewFile does nothing for an existing file; the FileOutputStream then truncates
            // it, so old content is replaced.
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            // read returns -1 at end of stream, which ends the loop; each chunk of count bytes is
            // written before the next read.
            for (int count; (count = inputStream.read(buffer)) > 0; fos.write(buffer, 0, count)) {
            }
            fos.close();
            inputStream.close();

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

	public final void login(UserInfo userInfo, Handler callback)
	{
		callbackHandler = callback;
		// The UserInfo values are passed by position, so the order of these ten arguments must
		// match what LoginTask reads.
		new LoginTask(this).execute(userInfo.getUser_name(),
				userInfo.getPassword(), userInfo.getPlatform(),
				userInfo.getEmail(), userInfo.getNickname(),
				userInfo.getPhone(), userInfo.getFrom_id(),
				userInfo.getGenderl(), userInfo.getAge(), userInfo.getAvatar());
	}

    public final void logout(Handler handler) {
        callbackHandler = handler;
        new LogoutTask(this).execute();
    }

	/**
	 * 解析返回数据，成功时停止心跳
	 * 
	 * @param response
	 * @param handler
	 */
	static void handleLogoutAndStopHeartbeat(NetManager netManager, final String response, Handler handler)
	{
		// The switch-off check uses the shared callbackHandler, while the logout result itself
		// goes to the handler passed in.
		Message msg = new Message();
		boolean handleSwithOff = PayUtils.handleSwitchOff(response, msg,
				callbackHandler);
		if (handleSwithOff)
		{
			return;
		}
		msg.what = ResultFlag.LOGOUT_FAILED;
		try
		{
			JSONObject jsonObject = new JSONObject(response);
			String data = jsonObject.get("data").toString();
			// Only a successful logout stops the heartbeat; a failed one leaves the timer running.
			if (PayUtils.isStatusOk(jsonObject))
			{
				msg.what = ResultFlag.LOGOUT_SUCCESS;
				if (heartbeatTask != null)
				{
					heartbeatTask.cancel();
					heartbeatTask = null;
					Log.d("test", "Stop Heartbeat");
				}
				if (heartbeatTimer != null)
				{
					// Timer.cancel stops future runs and purge drops cancelled tasks from its
					// queue; nulling both lets the next login start a fresh pair.
					heartbeatTimer.cancel();
					heartbeatTimer.purge();
					heartbeatTimer = null;
				}
			}
			msg.obj = data;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		finally
		{
			handler.sendMessage(msg);
		}
	}

	/**
	 * 取消订单
	 */
	public static void cancelPayOrder(final String orderid, final Handler cb)
	{
		// Same shared-state rule as checkPayResult: CancelOrderTask reads orderId when it runs,
		// not from this call.
		orderId = orderid;
		callbackHandler = cb;
		CancelOrderTask task = new CancelOrderTask();
		task.execute(null, null, null);
	}

	public final void register(UserInfo userInfo, Handler callback)
	{
		callbackHandler = callback;
        // Arguments are positional in the same order as login, so RegisterTask must read them in
        // that order.
        new RegisterTask(this).execute(userInfo.getUser_name(),
				userInfo.getPassword(), userInfo.getPlatform(),
				userInfo.getEmail(), userInfo.getNickname(),
				userInfo.getPhone(), userInfo.getFrom_id(),
				userInfo.getGenderl(), userInfo.getAge(), userInfo.getAvatar());
	}

	/**
	 * 解析登录返回json数据
	 * 
	 * @param loginResult
	 * @param handler
	 */
	public final void handleLoginResponse(final String loginResult, Handler handler)
	{
		Message msg = new Message();
		boolean handleSwithOff = PayUtils.handleSwitchOff(loginResult, msg,
				callbackHandler);
		if (handleSwithOff)
		{
			return;
		}
		msg.what = ResultFlag.LOGIN_FAILED;
		try
		{
			JSONObject responseJson = new JSONObject(loginResult);
			String data = responseJson.get("data").toString();
			// data must itself be a JSON object; otherwise this parse throws, LOGIN_FAILED is sent
			// and nothing is stored, even for an OK status.
			JSONObject dataJson = new JSONObject(data);

			if (PayUtils.isStatusOk(responseJson))
			{
				final String login_token = dataJson.get("login_token")
						.toString();
				String url_to = dataJson.getString("url_to");

				SharedPreferences preferences = appContext
						.getSharedPreferences("CYLEDOR_SDK", 0);
				// this.loginToken, NetManager.urlTo and the preferences are all updated. They are
				// set before user_id is read, so a response without user_id still stores them and
				// reports 70001.
				preferences.edit().putString("login_token", login_token)
						.commit();
				preferences.edit().putString("url_to", url_to).commit();
				this.loginToken = login_token;
				NetManager.urlTo = url_to;
				String user_id = dataJson.get("user_id").toString();
				String user_name = dataJson.get("user_name").toString();

				String login_time = dataJson.get("login_time").toString();
				msg.what = ResultFlag.LOGIN_SUCCEED;
				// 登陆成功，启动心跳
				long heartbeatPeriod = 0;
				// heartbeatConfig comes only from preferences read at construction. A null or
				// non-numeric value leaves the period at 0, which stops any running heartbeat; a
				// value such as 2.5 rounds to 3.
				if (PayUtils.isNumeric(this.heartbeatConfig))
				{
					heartbeatPeriod = Math.round(Double
							.parseDouble(this.heartbeatConfig));
				}

				Log.d("test", "<<" + heartbeatPeriod + ">>");
				if (heartbeatPeriod != 0)

				{
					Log.d("test", "《Start HeartBeat》");
					// Any earlier timer and task are cancelled first, so repeated logins never
					// leave two heartbeats running.
					if (heartbeatTask != null)
					{
						heartbeatTask.cancel();
						heartbeatTask = null;
					}
					if (heartbeatTimer != null)
					{
						heartbeatTimer.cancel();
						heartbeatTimer.purge();
						heartbeatTimer = null;
					}
					// The period is in minutes: 3 gives 60 * 1000 * 3 = 180000 ms between runs,
					// and the first run starts at once with delay 0.
					Log.d("test", String.valueOf(60 * 1000 * heartbeatPeriod));
					heartbeatTimer = new Timer();
					heartbeatTask = new HeartbeatTimerTask(this, user_id, user_name,
							login_time, url_to);
					if (heartbeatTimer != null && heartbeatTask != null)
						heartbeatTimer.schedule(heartbeatTask, 0,
								60 * 1000 * heartbeatPeriod);
				}
				else
				{
					if (heartbeatTask != null)
					{
						heartbeatTask.cancel();
						heartbeatTask = null;
					}
					if (heartbeatTimer != null)
					{
						heartbeatTimer.cancel();
						heartbeatTimer.purge();
						heartbeatTimer = null;
					}
				}
			}
			// obj is the raw data text whenever both parses succeed, including for a non-OK
			// status.
			msg.obj = data;

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		finally
		{
			handler.sendMessage(msg);
		}

	}
	
	/**
	 * Like the logout handler but with no side effects: REGISTER_SUCCESS only for an OK status,
	 * obj is the data text, and a parse error still sends REGISTER_FAILED from finally.
	 */
	public static void handleRegisterResult(final String response,Handler handler){
		Message msg= new Message();
		boolean handleSwithOff = PayUtils.handleSwitchOff(response, msg,
				callbackHandler);
		if(handleSwithOff){
			return;
		}
		msg.what=ResultFlag.REGISTER_FAILED;

		try {
			JSONObject jsonObject=new JSONObject(response);
			String data=jsonObject.get("data").toString();
			if(PayUtils.isStatusOk(jsonObject)){
				msg.what=ResultFlag.REGISTER_SUCCESS;
			}
			msg.obj=data;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		finally{
			handler.sendMessage(msg);
		}		
	}

	/**
	 * 设置appsk
	 */
	public final void setAppKeys(final Handler cb, String key, String sec)
	{
		// The keys are in memory before the sync task starts, so requests built in the meantime
		// already use them.
		callbackHandler = cb;
		NetManager.appKey = key;
		NetManager.secretKey = sec;
		// The keys are set in memory here; ServerTimeSyncTask writes them to preferences.
		new ServerTimeSyncTask(this).execute(new String[]{key, sec});
	}

	public final void fetchRecordUrl(Handler cb)
	{
		callbackHandler = cb;
		// Sends the in-memory loginToken: the one loaded by the constructor or set by a later login.
		new OrderRecordTask(this).execute(loginToken);
	}

	/**
	 * 取存档文件列表
	 * 
	 * @param key
	 *            应用/存档的key
	 */
	public final void getFileList(String key, final Handler cb)
	{
		callbackHandler = cb;
		new FileListTask(this).execute(key);
	}

	/**
	 * 下载文件
	 * 
	 * @param key
	 *            应用/存档的key
	 * @param version
	 *            版本号
	 * @param downloadPath
	 *            下载到该路径
	 */
	public final void getFile(String key, String version, String downloadPath,
			final Handler cb)
	{
		callbackHandler = cb;
		// Only the last path segment is sent as getfilename; for example /sdcard/save/slot1.dat
		// sends slot1.dat.
		File f = new File(downloadPath);

		HashMap<String, String> data = new HashMap<String, String>();
		data.put("key", key);
		data.put("version", version);
		data.put("getfilename", f.getName());
		data.put("login_token", this.loginToken);
		data = addDeviceInfo(data);

		Log.d("test", appKey + "-" + timeDifference);
		// The token and signed parameters travel in the query string, and the full URL plus the
		// target path are handed to FileDownloadTask.
		String urlString = "https://api.example/v1/storage/getfile?token="
				+ PayUtils.generateToken(appKey, secretKey, timeDifference)
				+ "&json_data=" + PayUtils.signParams(data);
		PayUtils.handler = cb;
		new FileDownloadTask().execute(urlString, downloadPath);
	}

    /**
     * 上传文件
     *
     * @param key
     *            应用/存档的key
     * @param version
     *            版本号
     * @param uploadPath
     *            上传该路径的文件
     */
	public final void saveFile(String key, String version, String uploadPath,
			final Handler cb)
	{
		callbackHandler = cb;

        HashMap<String, String> data = new HashMap<String, String>();
		data.put("key", key);
		data.put("version", version);
		// The data field is sent empty; the file at uploadPath is handed to FileUploadTask
		// together with the URL.
		data.put("data", "");
        data.put("login_token", this.loginToken);
        data = addDeviceInfo(data);

        Log.d("test", appKey + "-" + timeDifference);
        String urlString = "https://api.example/v1/storage/savefile?token="
                + PayUtils.generateToken(appKey, secretKey, timeDifference)
                + "&json_data=" + PayUtils.signParams(data);
        PayUtils.handler = cb;
        new FileUploadTask().execute(urlString, uploadPath);
	}

    /**
	 * 删除指定文件
	 * 
	 * @param key
	 *            应用/存档的key
	 * @param version
	 *            版本号
	 */
	public final void deleteFile(String key, String version, final Handler cb)
	{
		callbackHandler = cb;

		// The task reads this manager's loginToken when it runs, so a login finishing in between
		// changes the token it sends.
		new DeleteFileTask(this).execute(key, version);
	}

	/**
	 * 获取最新版本的存档文件数据
	 * 
	 * @param key
	 *            应用/存档的key
	 */
	public final void getLatestData(String key, final Handler cb)
	{
		callbackHandler = cb;
		new LatestDataTask(this).execute(key);
	}

	/**
	 * 保存存档文件(非文件)
	 * 
	 * @param key
	 *            应用/存档的key
	 * @param version
	 *            版本号
	 * @param data
	 *            需要保存为文件的数据
	 */
	public final void archiveFile(String key, String version, String data,
			final Handler cb)
	{
		callbackHandler = cb;
		// Arguments go in the order key, version, data, which ArchiveFileTask reads by index.
		new ArchiveFileTask(this).execute(key, version, data);

	}

	/**
	 * 添加设备信息参数
	 * 
	 * @param data
	 */
	public static HashMap addDeviceInfo(HashMap data)
	{
		/* 设备唯一标识 */
		String uid;
		// The lines after uid use appContext directly, so a NetManager must have been constructed
		// before this is called.
		if (appContext == null)
		{
			uid = null;
		}
		else
		{
			TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
			uid = tm.getDeviceId();
			// Falls back to the Android ID hash when the device id is empty or null, and to an
			// empty string when that is empty too, so uid is never null once a context exists.
			if ("".equals(uid) || (uid == null))
			{
	            String android_Id = PayUtils.getAndroidIdHash(appContext);
	            if ("".equals(android_Id) || (android_Id == null)) {
	                uid = "";
	            } else {
	                uid = android_Id;
	            }
			}
		}
		data.put("uid", uid);
		/* 操作系统 */
		TelephonyManager telephonyManager = (TelephonyManager) appContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		data.put("ost", "000000000000000".equalsIgnoreCase(telephonyManager
				.getDeviceId()) ? "5" : "2");
		/* 定位 */
		data.put("gps", "0,0");

		/* 平台 */
		data.put("dt", "Android");
		/* 系统版本 */
		Log.d("test", "osv" + Build.VERSION.RELEASE);
		String osv = Build.VERSION.RELEASE;
		data.put("osv", ("".equals(osv) || (osv == null)) ? "" : osv);
		/* 是否越狱 */
		data.put("jb", "0");
		data.put("test", "1");
		data.put("fshv", "0");
		/* 屏幕宽*高 */
		Display defaultDisplay = ((Activity) appContext).getWindowManager()
				.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		defaultDisplay.getMetrics(displayMetrics);
		Log.d("test", displayMetrics.widthPixels + ","
				+ displayMetrics.heightPixels);
		// Width then height in pixels, for example 1080,1920.
		data.put("sr", displayMetrics.widthPixels + ","
				+ displayMetrics.heightPixels);
		/* 屏幕方向 */
		data.put("ori", appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "3" : (appContext
				.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ? "1"
				: "0");
		/* 联网方式 */
		data.put("net", PayUtils.getNetworkType(appContext));
        /* 当前应用key */
		data.put("app", appKey);
		/* 当前应用版本号 */
		PackageInfo pinfo = PayUtils.getPackageInfo(appContext);
		String version = (pinfo == null) ? "" : pinfo.versionName;

        if (pinfo != null) {
            Log.d("test", pinfo.versionName);
            version = pinfo.versionName;
        }
        data.put("appv", version);
		/* 设备型号 */
		data.put("os", PayUtils.getDeviceModel());
		/* 国家 */
		String cc = Locale.getDefault().getCountry();
		data.put("cc", ("".equals(cc) || (cc == null)) ? "" : cc);
		/* 语言 */
		String lang = Locale.getDefault().getLanguage();
		data.put("lang", ("".equals(lang) || (lang == null)) ? "" : lang);
		/* sdk版本 */
		data.put("sdk", "0.1C2012112001");
		data.put("ckid", PayUtils.getDeviceId(appContext));
		/* mac地址 */
		data.put("wmac", PayUtils.getMacAddress(appContext));
		/* 运营商 */
		TelephonyManager telephonyManager2 = (TelephonyManager) appContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String isp = ("".equals(telephonyManager2.getSimOperator()) || (telephonyManager2
				.getSimOperator() == null)) ? "" : telephonyManager2
				.getSimOperator();
		// An empty SIM operator and a null one both give an empty isp.
		data.put("isp", isp);
		// The map passed in is filled and returned itself, so the caller's reference and the
		// return value are the same object.
		return data;
	}

}
