/*
 * Pins down, in Robolectric, the rules the user-center classes follow: PayUtils' request signing
 * and encoding, pay result parsing, the heartbeat timer set up at login, failure answers, and the
 * general switch. Each test clears the static heartbeat timer before and after it runs. answer()
 * waits through Host.waitFor for one handler message.
 */
package com.cyledor.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtetec.troz.Host;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the user-center jobs rest on: request signing, result parsing, login and switch-off. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterRulesTest {
	/**
	 * A complete login answer with token, url_to, user id, name and login time, which
	 * handleLoginResponse turns into LOGIN_SUCCEED.
	 */
	private static final String LOGIN_OK = "{\"status\":\"\",\"data\":{\"login_token\":\"t1\",\"url_to\":\"sdk1\","
			+ "\"user_id\":\"7\",\"user_name\":\"rules\",\"login_time\":\"1700000000\"}}";

	/**
	 * answer() sets this to 0 first, so 0 means no message has arrived yet.
	 */
	private int what;
	private Object obj;
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			what = msg.what;
			obj = msg.obj;
		}
	};
	private Activity game;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		Host.install();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// This is the preferences file the SDK reads: tests write heartbeat and general here and
		// read login_token back.
		prefs = game.getSharedPreferences("CYLEDOR_SDK", 0);
		stopHeartbeat();
	}

	@After
	public void tearDown() {
		stopHeartbeat();
	}

	/** The heartbeat timer is static and outlives a test in the shared sandbox. */
	static void stopHeartbeat() {
		if (NetManager.heartbeatTimer != null) {
			NetManager.heartbeatTimer.cancel();
		}
		// Both are cleared so the next login starts with no timer or task left over.
		NetManager.heartbeatTimer = null;
		NetManager.heartbeatTask = null;
	}

	private int answer(Runnable call) {
		what = 0;
		call.run();
		// Fails with "no answer" when ten seconds pass without a message.
		assertTrue("no answer", Host.waitFor(() -> what != 0));
		return what;
	}

	@Test
	public void signParamsSignsTheValuesInKeyOrderAndEncodesTheJson() throws Exception {
		PayUtils.secretKey = "S";
		HashMap<String, String> params = new HashMap<>();
		params.put("user_name", "u");
		params.put("age", "9");
		params.put("key", "k");
		// The keys sort as age, key, user_name, so the values join as "9ku" and the secret "S" is
		// appended, giving the sign "9kuS".
		String signed = PayUtils.signParams(params);
		// signParams returns Base64 with byte pairs swapped, and swapping the same pairs again
		// gives back plain Base64 to decode.
		String b64 = PayUtils.swapBytePairs(signed);
		JSONObject sent = new JSONObject(new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8));
		assertEquals("9kuS", sent.getString("sign"));
		assertEquals("u", sent.getString("user_name"));
		assertEquals("9", sent.getString("age"));
	}

	@Test
	public void swapBytePairsSwapsNeighboursBeforeTheTail() {
		// In these cases leading pairs are swapped while the last three or four characters stay
		// put: ten characters swap three pairs, six swap one, and four swap none.
		assertEquals("badcfeghij", PayUtils.swapBytePairs("abcdefghij"));
		assertEquals("badcfeghi", PayUtils.swapBytePairs("abcdefghi"));
		assertEquals("bacdef", PayUtils.swapBytePairs("abcdef"));
		assertEquals("abcd", PayUtils.swapBytePairs("abcd"));
	}

	@Test
	public void generateTokenIsKeyDigestAndServerTime() {
		long before = System.currentTimeMillis() / 1000 + 100;
		// The token decodes to key.digest.seconds, where seconds is the current time plus the 100
		// offset and digest is the first 16 characters of seconds, key and secret joined together.
		String[] token = new String(Base64.getDecoder().decode(PayUtils.generateToken("troz-key", "troz-secret", 100)),
				StandardCharsets.UTF_8).split("\\.");
		long now = Long.parseLong(token[2]);
		assertEquals("troz-key", token[0]);
		assertTrue(now >= before && now <= System.currentTimeMillis() / 1000 + 100);
		assertEquals((now + "troz-key" + "troz-secret").substring(0, 16), token[1]);
	}

	@Test
	public void parseToJsonSplitsItemsAtTheFirstEqualsSign() throws Exception {
		// Only the first equals sign separates key from value, so the "==" at the end of sign
		// stays inside the value.
		JSONObject json = PayUtils.parseToJson("resultStatus={9000};memo={};result={a=\"1\"&sign=\"x==\"}", ";");
		assertEquals("{9000}", json.getString("resultStatus"));
		assertEquals("{}", json.getString("memo"));
		assertEquals("{a=\"1\"&sign=\"x==\"}", json.getString("result"));
		// "oops" has no equals sign and is skipped, while the items on both sides of it still
		// parse.
		JSONObject broken = PayUtils.parseToJson("a=1;oops;b=2", ";");
		assertEquals("1", broken.getString("a"));
		assertEquals("2", broken.getString("b"));
	}

	@Test
	public void isNumericAcceptsOnlyDigitsAndPoints() {
		assertTrue(PayUtils.isNumeric("2.5"));
		assertTrue(PayUtils.isNumeric("10"));
		assertFalse(PayUtils.isNumeric(""));
		assertFalse(PayUtils.isNumeric(null));
		// A minus sign is rejected like a letter, so negative amounts do not count as numeric.
		assertFalse(PayUtils.isNumeric("-1"));
		assertFalse(PayUtils.isNumeric("1a"));
	}

	@Test
	public void payResultParserTellsAnUnverifiedResultFromABrokenOne() {
		String result = "{partner=\"p\"&out_trade_no=\"1\"&sign_type=\"RSA\"&sign=\"c2lnbg==\"}";
		PayResultParser paid = new PayResultParser("resultStatus={9000};memo={};result=" + result);
		assertEquals(1, paid.checkResult()); // parsed; the signature does not verify
		assertTrue(paid.isPaySuccess());
		// Status 6001 with the same result body is not a success.
		assertFalse(new PayResultParser("resultStatus={6001};memo={用户中途取消};result=" + result).isPaySuccess());
		PayResultParser broken = new PayResultParser("resultStatus=");
		assertEquals(0, broken.checkResult());
		assertFalse(broken.isPaySuccess());
	}

	private int login(String heartbeat, String response) {
		// The heartbeat setting is stored as text, in minutes, before NetManager reads it.
		prefs.edit().putString("heartbeat", heartbeat).commit();
		NetManager manager = new NetManager(game);
		return answer(() -> manager.handleLoginResponse(response, handler));
	}

	@Test
	public void heartbeatPeriodIsTheConfigRoundedToWholeMinutes() {
		assertEquals(ResultFlag.LOGIN_SUCCEED, login("2.5", LOGIN_OK));
		assertNotNull(NetManager.heartbeatTimer);
		// 2.5 minutes rounds to 3 and is logged as 180000 ms; 0.4 rounds to 0 and leaves no timer.
		assertTrue(Host.logged("test").contains("test: 180000"));
		assertEquals(ResultFlag.LOGIN_SUCCEED, login("0.4", LOGIN_OK));
		assertNull("a period rounded to 0 stops the heartbeat", NetManager.heartbeatTimer);
	}

	@Test
	public void loginAnswerWithoutUserIdFailsAfterStoringTheToken() {
		assertEquals(ResultFlag.LOGIN_FAILED, login("1", "{\"status\":\"\",\"data\":{\"login_token\":\"t2\",\"url_to\":\"sdk2\"}}"));
		// The token and url_to are kept even though the answer has no user id and the login fails.
		assertEquals("t2", prefs.getString("login_token", null));
		assertEquals("sdk2", prefs.getString("url_to", null));
		assertNull(NetManager.heartbeatTimer);
	}

	@Test
	public void failedRequestsReachTheHandlerAsFailures() {
		NetManager manager = new NetManager(game);
		// The tasks report through these static handlers, so both point at the test handler, and
		// onPostExecute is called directly without any network request.
		NetManager.callbackHandler = handler;
		PayUtils.handler = handler;
		String refused = "Connection refused"; // what postRequest returns when the server is down
		assertEquals(ResultFlag.INIT_FAILED, answer(() -> new ServerTimeSyncTask(manager).onPostExecute(refused)));
		assertEquals(ResultFlag.RQF_PAY_FAILED, answer(() -> new NologinOrderTask(manager).onPostExecute(refused)));
		assertEquals(ResultFlag.RQF_PAY_FAILED, answer(() -> new LoginOrderTask(manager).onPostExecute(refused)));
		assertEquals(ResultFlag.SAVE_DATA_FAILED, answer(() -> new FileUploadTask().onPostExecute("")));
	}

	@Test
	public void generalSwitchOffAnswersWithoutARequest() {
		// postRequest returns "SWITCH IS OFF" here, and the helpers below pass the same text as
		// obj along with GENERAL_SWITCH_OFF.
		assertEquals("SWITCH IS OFF", PayUtils.postRequest("k", "s", "user", "login", "x", null, 0, "0"));
		prefs.edit().putString("general", "0").commit(); // as ConfigFetchTask stores it
		UserInfo user = new UserInfo();
		user.setUser_name("nobody");
		user.setPassword("pw");
		assertEquals(ResultFlag.GENERAL_SWITCH_OFF, answer(() -> new LoginHelper(game).login(user, handler)));
		assertEquals("SWITCH IS OFF", obj);
		assertEquals(ResultFlag.GENERAL_SWITCH_OFF, answer(() -> new RecordHelper(game).getRecordUrl(handler)));
	}
}
