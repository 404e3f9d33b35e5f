/*
 * Hosts the Unity game and, on creation, keeps the screen on, starts the Flurry session, sets up
 * JniHelper and opens the SharedPreferences named after the package (sp2). It then fetches the
 * day's activity item, decides the payment mode from a network area check, and logs into
 * HSInstance. The payment mode is stored in sp2 and in the static isUsingMM, and the first-open
 * result in isFirstOpen. Other code reaches the activity through the static mInstance to show the
 * bulletin, share sheet or progress dialog, or to read locale and version. mInstance and sp2 must
 * be set before setGameActivity and CheckPayment run, because their callbacks write to sp2.
 */
package com.evtetec.troz;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.veltevio.getAreaUtil.GetAreaTask;
import com.veltevio.getAreaUtil.GetAreaUtil;
import com.veltevio.getDataFromNet.GetDataFormNetUtil;
import com.veltevio.getDataFromNet.GetDataUtil;
import com.veltevio.util.AppUtils;
import com.veltevio.util.HTTPUtil;
import com.flurry.android.FlurryAgent;
import com.punchbox.hailstone.HSAppInfo;
import com.punchbox.hailstone.HSInstance;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.cocos2dx.PBInstance;
import org.json.JSONException;
import org.json.JSONObject;

public class TempleRunOzActivity extends UnityPlayerActivity implements
		Configuration {
	private ProgressDialog mProgressDialog;
	private AlertDialog bulletinDialog;
	private String bulletin = "";
	private String titleMsg = "公告";

	private String dataPathString;

	/**
	 * Set in onCreate, so getInstance returns null until the first onCreate has run.
	 */
	public static TempleRunOzActivity mInstance;

	private GetDataFormNetUtil getDataFormNetUtil;

	SharedPreferences sp2;

	/**
	 * Starts false. The area-check callback can only set it to true; the offline branch of
	 * CheckPayment may set it either way.
	 */
	public static boolean isUsingMM=false;
	
	public static TempleRunOzActivity getInstance() {
		return mInstance;
	}

	/**
	 * True only in the launch that created the first-open marker file.
	 */
	public static boolean  isFirstOpen=false;
	public static String FILE_NAME_FIRST_OPEN="ALKJWEOIUSDFNXLSASDF";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕常亮
		// Assigned first because JniHelper.init and the sp2 lookup below both read mInstance.
		mInstance = this;

		// dataPathString stays null when external storage is not mounted.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			dataPathString = getExternalFilesDir("").toString();
		}

		getDataFormNetUtil = new GetDataFormNetUtil(this);
		
		JniHelper.init(mInstance);

		sp2 = mInstance.getSharedPreferences(getPackageName(),MODE_PRIVATE);
		
		setGameActivity();
		
		// 初始化flurry
		FlurryAgent.onStartSession(mInstance, "YOUR_FLURRY_API_KEY");
		
				
		// The channel event is sent only when IS_FIRST_OPEN reads true (its default when absent)
		// and the marker file is missing. Creating the file keeps later launches from sending it
		// again.
		if (sp2.getBoolean("IS_FIRST_OPEN", true)) {// 第一次打开
			// 检测第一次的标记文件是否被删除了
			
			File file=new File(getExternalFilesDir(""), FILE_NAME_FIRST_OPEN);
			if(!file.exists()){
				// 发送渠道打点
				sendFlurryMessage("Channel info", AppUtils.getChannel(mInstance));
				
				try {
					// If creation throws, the exception is swallowed and isFirstOpen stays false.
					file.createNewFile();
					isFirstOpen=true;
				} catch (Exception e) {
				}
			}
		}
		
		// Rewritten as 1 or 0 on every launch, so the stored flag always follows the current
		// AppUtils answer.
		if (AppUtils.isUseLargePay(mInstance)) {// 是大额计费
			sp2.edit().putInt("IS_LARGE_PAY", 1).commit();
		} else {
			sp2.edit().putInt("IS_LARGE_PAY", 0).commit();
		}

		CheckPayment();
		
        // Registers the app with its channel, turns logging on, then logs in with the uid passed
        // as both arguments.
        HSAppInfo appInfo = new HSAppInfo(this, "YOUR_HS_APP_ID", "YOUR_HS_APP_ID", AppUtils.getChannel(this), null);
        HSInstance.initialized(appInfo);
        HSInstance.setIsLogEnabled(true);
        HSInstance.userLogin(AppUtils.getUid(this), AppUtils.getUid(this));
	}
	 
	/**
	 * With a network, the mode comes from the asynchronous area check. Without one, it is restored
	 * from the IS_CMCC_PAY value an earlier check stored.
	 */
	public void CheckPayment(){
		if (HTTPUtil.networkAvailable(this)) {// 再次连接网络，更新
			GetAreaUtil getAreaUtil = new GetAreaUtil(this);
			getAreaUtil.getArea(new GetDataUtil.DataCallBack() {

				@Override
				public void callback(String result) {
					// 标记已检测过地区
					sp2.edit().putBoolean("IS_CHECK_AREA", true).commit();

					try {
						JSONObject areaObject = new JSONObject(result);
						String areaString = areaObject.getString("area");

						// Example: "a,b,all" sets the flag at "all" and stops; "x,y" with local
						// area "y" sets it on the last element. "all" matches in any case, area
						// names only exactly.
						String[] areaArray = areaString.split(",");
						for (int i = 0; i < areaArray.length; i++) {
							if (areaArray[i].equalsIgnoreCase("all")) {// 用mm计费
								isUsingMM = true;
								break;
							}
							if (areaArray[i].equals(GetAreaTask.localAreaString)) {
								isUsingMM = true;// 用mm计费
							}
						}

						// IS_CMCC_PAY is stored as the inverse of isUsingMM so the offline branch
						// can rebuild the same mode later.
						if (!isUsingMM) {// cmcc计费点
							// 设置默认计费方式为cmcc
							sp2.edit().putBoolean("IS_CMCC_PAY", true).commit();
						} else {// mm计费点
							sp2.edit().putBoolean("IS_CMCC_PAY", false).commit();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

		}else{
			// Example: nothing stored yet, so the default true gives isUsingMM false.
			isUsingMM=!sp2.getBoolean("IS_CMCC_PAY", true);
		}
	}
	/**
	 * 显示公告信息
	 */
	public void showBulletin() {
		// Any open bulletin is dismissed before the new request starts.
		if (bulletinDialog != null && bulletinDialog.isShowing()) {
			bulletinDialog.dismiss();
		}

		getDataFormNetUtil.getPublicMsg(new GetDataUtil.DataCallBack() {

			@Override
			public void callback(String result) {
				Log.e("ljk", "result:" + result);

				try {
					// A missing "bulletin" key throws and leaves the previous text. Because
					// "title" is read second, a missing title keeps the new bulletin with the old
					// title.
					JSONObject jsonObject = new JSONObject(result);
					bulletin = jsonObject.getString("bulletin");
					titleMsg = jsonObject.getString("title");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The dialog is built only for non-empty text, and the work is posted through
				// runOnUiThread.
				if (bulletin != null && !bulletin.equals("")) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							bulletinDialog = new AlertDialog.Builder(mInstance).create();
							bulletinDialog.setView(mInstance.getLayoutInflater().inflate(R.layout.bulletin_dialog, null));
							bulletinDialog.show();
							Window win = bulletinDialog.getWindow();
							 win.setGravity(Gravity.CENTER);
							 win.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							win.setContentView(mInstance.getLayoutInflater().inflate(R.layout.bulletin_dialog, null));
							TextView message = win.findViewById(R.id.message);
							TextView title = win.findViewById(R.id.title);

							message.setText(bulletin);
							title.setText(titleMsg);

							// 按钮
							Button confirm_btn = win.findViewById(R.id.positiveButton);
							confirm_btn.setText("确定");
							confirm_btn.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									bulletinDialog.cancel();
								}
							});
							// Not cancelable, so only the confirm button closes it.
							bulletinDialog.setCancelable(false);
						}
					});

				}
			}
		});
	}
	
	// 收集打点信息
	public void sendFlurryMessage(String event, String param) {
		Log.i("ljk", "event:"+event +"&param:"+param);
		// The event name is reused as the key of its only parameter.
		Map<String, String> params = new HashMap<String, String>();
		params.put(event, param);
		FlurryAgent.logEvent(event, params);
	}

	@Override
	protected void onStart() {
		super.onStart();

		HSInstance.startSession();// hailstone
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Game data is saved through JniHelper before the activity is paused.
		JniHelper.getInstance().SaveData();
		
		super.onPause();
	}

	@Override
	protected void onStop() {
		// Ends the sessions that were started in onCreate.
		PBInstance.AppSessionEnd();
		FlurryAgent. onEndSession(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private static Point _getDisplaySize(final Display display) {
		final Point point = new Point();
		return point;
	}

	// 获取地区信息
	public String getLocale() {
		return java.util.Locale.getDefault().toString();
	}

	// 调用系统分享图片功能
	public boolean showShareSheet(String prompt, String text, String imagePath) {
		// Returns true once the chooser has been launched. Any exception, such as a bad path,
		// returns false instead of propagating.
		try {
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("image/png");

			File file = new File(imagePath);
			Uri uri = Uri.fromFile(file);

			sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, text);

			startActivity(Intent.createChooser(sharingIntent, prompt));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public String getBundleId() {
		return getPackageName();
	}

	public String getBundleVersion() {
		String bundleVersion = "";

		try {
			// If the package is not found, "" is returned.
			bundleVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return bundleVersion;
	}

	// 显示请求网络数据进度条
	public void showProgressDialog() {
		// Created once and reused. A call while the dialog is already showing does nothing.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
	}

	// 取消网络数据加载进度条
	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	
	private void setGameActivity()
	{
		// The fetch runs at most once per day. activity_start_date is compared with
		// AppUtils.getTodayStr and is only updated after a successful parse.
		String startDateStr = sp2.getString("activity_start_date", "");
		//if the activity data is not got in today, get it from server
		if(!startDateStr.equals(AppUtils.getTodayStr())){
			getDataFormNetUtil.getPublicMsg(new GetDataUtil.DataCallBack() {	
				@Override
				public void callback(String result) {
					Log.i("wxj", "setGameActivity() net result:" + result);
					if (result != null) {
						try {
							JSONObject jsonObj = new JSONObject(result);
							// A missing key or bad date throws into the catch below. Both
							// preferences then stay unchanged, so the next launch that day
							// retries.
							int item = jsonObj.getInt("activity_item");
							String endDateStr = jsonObj.getString("activity_endDate");
							//if the activity has expired then generate an item between 1 to 4 randomly
							Calendar endDate = Calendar.getInstance();
							// End date expected as "yyyy-M-d"; e.g. "2020-3-5" (month 2) runs
							// through March 5th, so the end is set to March 6th, 00:00.
							String[] dateFields = endDateStr.split("-");
							endDate.set(Integer.parseInt(dateFields[0]), Integer.parseInt(dateFields[1])-1, Integer.parseInt(dateFields[2]) + 1, 0, 0, 0);
							endDate.set(Calendar.MILLISECOND, 0);
							// An end at or before now counts as expired, so a random item 1
							// to 4 replaces the server item.
							if(endDate.compareTo(Calendar.getInstance()) <= 0 )
							{
								item = new Random().nextInt(4) + 1;
							}
							//save the result to the local shared preference
							sp2.edit().putInt("activity_item", item).commit();
							sp2.edit().putString("activity_start_date", AppUtils.getTodayStr()).commit();
							Log.d("wxj", "setGameActivity activity_item:" + item);
						} catch (Exception e) {
							Log.e("wxj", "setGameActivity() error:" + e.getMessage());
							e.printStackTrace();
						}
					}
				}
			});
		}
	}
}
