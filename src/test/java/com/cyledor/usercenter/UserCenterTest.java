/*
 * Drives each user-center helper against StandInServer and checks the ResultFlag code its handler
 * receives. Every helper reports by posting a Message to the main-looper handler, which appends
 * what and obj to two parallel lists. answer and payThroughYeePay note the list size before a call
 * and return the first code that arrives after it. Most tests call init first, and the ones that
 * need a session go through loggedIn, which registers and logs in a fresh name. The heartbeat that
 * login starts is a static in NetManager, so the @After method calls stopHeartbeat after every
 * test.
 */
package com.cyledor.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtetec.troz.Host;
import com.yeepay.android.plugin.YeepayPlugin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

/** The user-center jobs, each through its helper, ending in the code the caller's handler gets. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
	/**
	 * Codes and payloads of every message received, in arrival order; index i of whats and index i
	 * of objs belong to the same message.
	 */
	private final List<Integer> whats = new ArrayList<>();
	private final List<Object> objs = new ArrayList<>();
	/**
	 * Bound to the main looper: a posted message lands in the lists only when that looper runs,
	 * which is why every check waits instead of reading the lists right after the call.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			whats.add(msg.what);
			objs.add(msg.obj);
		}
	};
	private Activity game;

	@Before
	public void setUp() throws Exception {
		Host.install();
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopHeartbeat() {
		// Runs even when a test fails midway, so a test that logged in without logging out does
		// not leave NetManager.heartbeatTimer running into the next test.
		UserCenterRulesTest.stopHeartbeat();
	}

	/** Runs the call, turns the main looper until the handler gets a message, returns its what. */
	private int answer(Runnable call) {
		// Size before the call: a message left over from an earlier step sits below index n and is
		// never taken as this call's answer, and if the call posts several, only the first counts.
		int n = whats.size();
		call.run();
		assertTrue("no answer", Host.waitFor(() -> whats.size() > n));
		return whats.get(n);
	}

	private Object lastObj() {
		// Payload of the most recent message; throws IndexOutOfBoundsException if none has arrived
		// yet.
		return objs.get(objs.size() - 1);
	}

	private void init() {
		assertEquals(ResultFlag.INIT_SUCCESS, answer(() -> new InitHelper(game).initSDK("troz-key", "troz-secret", handler)));
	}

	private static UserInfo user(String password) {
		UserInfo user = new UserInfo();
		// System.nanoTime makes each name new, since StandInServer refuses a second registration
		// of a name, as registerSucceedsOnceForAName checks.
		user.setUser_name("uc" + System.nanoTime());
		user.setPassword(password);
		return user;
	}

	/** initSDK, then a new user registered and logged in; helpers made after this see the token. */
	private UserInfo loggedIn() {
		init();
		UserInfo user = user("pw");
		assertEquals(ResultFlag.REGISTER_SUCCESS, answer(() -> new RegisterHelper(game).register(user, handler)));
		assertEquals(ResultFlag.LOGIN_SUCCEED, answer(() -> new LoginHelper(game).login(user, handler)));
		return user;
	}

	@Test
	public void initSdkSucceedsOnlineAndAnswersNoNetOffline() {
		init();
		// With no active network, the same initSDK call answers NO_NET instead of INIT_SUCCESS.
		shadowOf(game.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertEquals(ResultFlag.NO_NET, answer(() -> new InitHelper(game).initSDK("troz-key", "troz-secret", handler)));
	}

	@Test
	public void registerSucceedsOnceForAName() {
		init();
		UserInfo user = user("pw");
		assertEquals(ResultFlag.REGISTER_SUCCESS, answer(() -> new RegisterHelper(game).register(user, handler)));
		// The second register of the same UserInfo fails because the first one took the name.
		assertEquals(ResultFlag.REGISTER_FAILED, answer(() -> new RegisterHelper(game).register(user, handler)));
	}

	@Test
	public void loginStartsTheHeartbeatAndLogoutStopsIt() {
		init();
		UserInfo user = user("pw");
		answer(() -> new RegisterHelper(game).register(user, handler));
		UserInfo wrong = user("other");
		// Same name, different password, so the failed login below is a wrong-password case for a
		// registered user.
		wrong.setUser_name(user.getUser_name());
		LoginHelper session = new LoginHelper(game);
		assertEquals(ResultFlag.LOGIN_FAILED, answer(() -> session.login(wrong, handler)));
		// A failed login must not start the heartbeat.
		assertNull(NetManager.heartbeatTimer);

		// Count taken before the successful login, so only beats sent after it satisfy the wait
		// below.
		int beats = StandInServer.heartbeats;
		assertEquals(ResultFlag.LOGIN_SUCCEED, answer(() -> session.login(user, handler)));
		assertNotNull(NetManager.heartbeatTimer);
		assertTrue("no heartbeat reached the server", Host.waitFor(() -> StandInServer.heartbeats > beats));

		assertEquals("the same helper logs out with the new token", ResultFlag.LOGOUT_SUCCESS, answer(() -> session.logout(handler)));
		// Logout clears the static timer again.
		assertNull(NetManager.heartbeatTimer);
	}

	@Test
	public void recordUrlIsTheLoggedInUsersPage() {
		UserInfo user = loggedIn();
		assertEquals(ResultFlag.GET_RECORDURL_SUCCESS, answer(() -> new RecordHelper(game).getRecordUrl(handler)));
		// The payload is the record page URL with the logged-in name as the user_name parameter.
		assertEquals("http://api.sdk.example/v1/order/recordPage?user_name=" + user.getUser_name(), lastObj());
	}

	@Test
	public void storageArchivesListsFetchesDeletesAndMovesFiles() throws Exception {
		loggedIn();
		DataHelper data = new DataHelper(game);
		// Archives slot "1" under key progress; the list then comes back as a JSON array string of
		// slot ids, and the latest entry as a JSONObject whose data field holds the archived text
		// unchanged.
		assertEquals(ResultFlag.ARCHIVE_SUCESS, answer(() -> data.achriveData("progress", "1", "{\"level\":3}", handler)));
		assertEquals(ResultFlag.GET_DATALIST_SUCCESS, answer(() -> data.getDataList("progress", handler)));
		assertEquals("[\"1\"]", lastObj());
		assertEquals(ResultFlag.GET_LASTESTDATA_SUCESS, answer(() -> data.getLatestData("progress", handler)));
		assertEquals("{\"level\":3}", ((JSONObject) lastObj()).getString("data"));
		assertEquals(ResultFlag.DELETE_DATA_SUCESS, answer(() -> data.deleteData("progress", "1", handler)));

		// File round trip: saveData uploads from a path in the files dir and getData writes the
		// download to a different path in the cache dir, so matching content shows the bytes came
		// back through the server rather than from the source file.
		File save = new File(game.getFilesDir(), "stats.sav");
		Files.write(save.toPath(), "best=1200".getBytes(StandardCharsets.UTF_8));
		File back = new File(game.getCacheDir(), "stats.sav");
		assertEquals(ResultFlag.SAVE_DATA_SUCESS, answer(() -> data.saveData("stats", "1", save.getPath(), handler)));
		assertEquals(ResultFlag.GET_DATA_SUCESS, answer(() -> data.getData("stats", "1", back.getPath(), handler)));
		assertEquals("best=1200", new String(Files.readAllBytes(back.toPath()), StandardCharsets.UTF_8));
		// FileDownloadTask reports through the static PayUtils.handler rather than a parameter, so
		// it must be set before execute.
		PayUtils.handler = handler;
		assertEquals("a host that does not answer", ResultFlag.GET_DATA_FAILED,
				answer(() -> new FileDownloadTask().execute("https://files.example/stats.sav", back.getPath())));
	}

	@Test
	public void storageSwitchedOffByTheConfigAnswersSwitchOff() {
		// The storage switch is read during initSDK. It is "0" only for init and is restored in
		// finally, yet getDataList still answers STORAGE_SWITCH_OFF, so the setting seen at init
		// is kept. Restoring in finally also keeps "1" for other tests if init fails.
		StandInServer.storage = "0";
		try {
			init();
		} finally {
			StandInServer.storage = "1";
		}
		assertEquals(ResultFlag.STORAGE_SWITCH_OFF, answer(() -> new DataHelper(game).getDataList("progress", handler)));
	}

	/** Follows the order activity the order task starts, as the OS would, to the plugin's answer. */
	private int payThroughYeePay(Runnable start, boolean pluginAnswers) {
		int n = whats.size();
		start.run();
		ShadowActivity caller = shadowOf(game);
		// peek leaves the intent queued; getNextStartedActivity below takes it to build
		// CKYeePayActivity as the OS would.
		assertTrue("no order activity", Host.waitFor(() -> caller.peekNextStartedActivity() != null));
		Activity order = Robolectric.buildActivity(CKYeePayActivity.class, caller.getNextStartedActivity()).setup().get();
		// The order activity must in turn start the payment plugin.
		Intent pluginIntent = shadowOf(order).getNextStartedActivity();
		assertEquals(YeepayPlugin.class.getName(), pluginIntent.getComponent().getClassName());
		if (pluginAnswers) {
			Activity plugin = Robolectric.buildActivity(YeepayPlugin.class, pluginIntent).setup().get();
			// The plugin's own result code and data are handed back to the order activity's
			// onActivityResult.
			shadowOf(order).receiveResult(pluginIntent, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
		} else {
			// No plugin result: RESULT_CANCELED with null data.
			shadowOf(order).receiveResult(pluginIntent, Activity.RESULT_CANCELED, null);
		}
		assertTrue("no pay result", Host.waitFor(() -> whats.size() > n));
		return whats.get(n);
	}

	@Test
	public void yeePayWithoutAndWithLoginEndsUnpaid() throws Exception {
		loggedIn();
		ProductInfo gems = new ProductInfo("8块宝石", "6", "8");
		assertEquals(ResultFlag.RQF_PAY_FAILED, payThroughYeePay(
				() -> new NologinPayHelper(game).startYeePay(gems, ResultFlag.YEEPAYSUPPORT_ALL, handler), true));
		// The failed result still carries a JSONObject with a non-empty order_id.
		assertTrue(((JSONObject) lastObj()).getString("order_id").length() > 0);
		assertEquals(ResultFlag.RQF_PAY_FAILED, payThroughYeePay(
				() -> new LoginPayHelper(game).startYeePay(gems, ResultFlag.YEEPAYSUPPORT_ALL, handler), true));
	}

	@Test
	public void yeePayOrderWithNoResultIsCancelled() {
		init();
		assertEquals(ResultFlag.RQF_PAY_CANCLE, payThroughYeePay(() -> new NologinPayHelper(game)
				.startYeePay(new ProductInfo("8块宝石", "6", "8"), ResultFlag.YEEPAYSUPPORT_ALL, handler), false));
	}

	@Test
	public void alipayNotInstalledIsCancelled() {
		init();
		ProductInfo gems = new ProductInfo("8块宝石", "6", "8");
		// No payment app package is installed here, so both helpers answer cancel.
		assertEquals(ResultFlag.RQF_PAY_CANCLE, answer(() -> new NologinPayHelper(game).startAliPay(gems, handler)));
		assertEquals(ResultFlag.RQF_PAY_CANCLE, answer(() -> new LoginPayHelper(game).startAliPay(gems, handler)));
	}
}
