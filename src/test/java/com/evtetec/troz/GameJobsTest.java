/*
 * Checks one job of the game per test, each on a process started fresh by GameCase. Tests reach
 * the game through JniHelper.getInstance(), the calls the engine makes, then check what comes
 * back: messages logged under the UnityPlayer tag, dialogs, toasts, the package-named preferences
 * and files in the external files dir. start() waits for start-up's network results, so these
 * tests rest on StandInServer's config and area. The one test that changes that state restores it
 * in finally.
 */
package com.evtetec.troz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.veltevio.getDataFromNet.GetDataFormNetUtil;
import com.veltevio.util.AppUtils;
import com.veltevio.util.DataSaveUtil;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** One test a job of the game, numbered as in issue 6. */
public class GameJobsTest extends GameCase {

	/**
	 * Runs the main-looper tasks already due without moving the clock; needed after calls that
	 * post dialog work to the main thread, before the dialog can be read.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// 1
	@Test
	public void splashStartsTheGameAndFinishes() {
		LoadActivity splash = Robolectric.buildActivity(LoadActivity.class).setup().get();
		// Moves the main looper's clock 3.6 s forward, running the splash's delayed tasks on the
		// way, so by then the game activity has been started and the splash is finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(TempleRunOzActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	// 2
	@Test
	public void startUpChoosesBillingByAreaStoresTheDaysItemAndSendsTheChannelEventOnce() throws Exception {
		String channelEvent = "FlurryAgent: logEvent Channel info {Channel info=default}";
		// Config and area are changed for this test only; the finally block puts back the values
		// other tests expect.
		StandInServer.putConfig("activity_item", 7);
		try {
			start(); // the geo server's "guangdong" is in the config's "guangdong,beijing"
			// The area is in the config's list, so billing is MM: isUsingMM is true and
			// IS_CMCC_PAY is stored false.
			assertTrue(TempleRunOzActivity.isUsingMM);
			assertFalse(sp.getBoolean("IS_CMCC_PAY", true));
			assertEquals(7, sp.getInt("activity_item", 0));
			assertEquals(AppUtils.getTodayStr(), sp.getString("activity_start_date", ""));
			// The first start leaves a marker file, and JniHelper reports a first open.
			assertTrue(new File(game.getExternalFilesDir(""), TempleRunOzActivity.FILE_NAME_FIRST_OPEN).exists());
			assertTrue(JniHelper.getInstance().isFirstOpen());
			assertEquals(1, Collections.frequency(Host.logged("FlurryAgent"), channelEvent));

			// freshProcess resets statics only; preferences and the first-open file stay, as after
			// a restart of the app.
			StandInServer.area = "xinjiang";
			freshProcess();
			// launch, not start: start-up's keys are already stored from the first run, so start
			// would return at once. The wait is on IS_CMCC_PAY turning true instead.
			launch();
			assertTrue(Host.waitFor(() -> sp.getBoolean("IS_CMCC_PAY", false)));
			assertFalse(TempleRunOzActivity.isUsingMM);
			// The marker file from the first run now makes this a repeat open.
			assertFalse(JniHelper.getInstance().isFirstOpen());
			// Still one: the channel event is not sent again on this later start.
			assertEquals(1, Collections.frequency(Host.logged("FlurryAgent"), channelEvent));

			StandInServer.area = null; // the geo server cannot place the device: CMCC billing
			// Removes the true left by the previous run, so the wait below passes only once this
			// start writes it again.
			sp.edit().remove("IS_CMCC_PAY").commit();
			freshProcess();
			launch();
			assertTrue(Host.waitFor(() -> sp.getBoolean("IS_CMCC_PAY", false)));
		} finally {
			StandInServer.area = "guangdong";
			StandInServer.putConfig("activity_item", 1);
		}
	}

	// 3
	@Test
	public void bulletinShowsTheConfigsTitleAndTextAndItsButtonClosesIt() {
		start();
		JniHelper.getInstance().showBulletin();
		assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null));
		Dialog bulletin = ShadowDialog.getLatestDialog();
		assertEquals("活动公告", text(bulletin, R.id.title));
		assertEquals("欢迎来到游戏！活动期间登录即可领取金币和宝石奖励。", text(bulletin, R.id.message));
		bulletin.findViewById(R.id.positiveButton).performClick();
		// The click's dismiss is processed on the main looper, so the dialog is only hidden after
		// idle.
		idle();
		assertFalse(bulletin.isShowing());
	}

	// 4
	@Test
	public void buyingOnAChinaMobileSimTellsTheEngineUnpaidOrThePaidItemsMessage() {
		// Operator set before start, so the game reads it during start-up.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimOperator("46000");
		start(); // MM billing, from the area check
		JniHelper jni = JniHelper.getInstance();
		// An item with an MM code: its order step ends with the engine told to resume, and by then
		// the progress dialog is closed.
		jni.notifyPurchase("2100000");
		assertTrue(Host.waitFor(() -> engine().contains("UnityPlayer: GoogleIABManager.notifyToReSumeGame()")));
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait instanceof ProgressDialog);
		assertFalse(wait.isShowing());

		// The billing listener is called by hand to deliver a finished purchase.
		IAPListener mm = new IAPListener(game, new IAPHandler(game));
		HashMap<String, String> paid = new HashMap<String, String>();
		// The same Paycode entry goes with all four buys, yet each expected engine message names
		// the item just bought, so the listener follows the current purchase, not this entry.
		paid.put("Paycode", "30000281323401");
		Runnable[] buys = { jni::purchaseChinaGirl, jni::purchaseSuperConumble,
				() -> jni.notifyPurchase("2400001"), () -> jni.notifyPurchase("2207225") };
		String[] told = { "notifyToPurchaseChinaGirl()", "notifyToPurchaseSuperConumble()",
				"artifactPurchaseSucceed(2400001)", "consumePurchaseSucceeded(2207225)" };
		for (int i = 0; i < buys.length; i++) {
			buys[i].run();
			idle(); // the order is sent and the stand-in's unpaid answer comes back
			mm.onBillingFinish(1001, paid);
			assertEquals("UnityPlayer: GoogleIABManager." + told[i], lastEngineMessage());
		}
	}

	// 5
	@Test
	public void networkOnlyItemGoesToOnlinePaymentAndOfflineShowsTheToast() {
		start();
		// 2207224 has no MM code in GameRulesTest's catalogue, so it is sold online only; with
		// this package installed, its order dialog appears.
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.eg.android.AlipayGphone";
		shadowOf(game.getPackageManager()).installPackage(alipay);
		JniHelper.getInstance().notifyPurchase("2207224");
		idle();
		ProgressDialog order = (ProgressDialog) ShadowDialog.getLatestDialog(); // Alipay's: the order is asked for
		assertEquals("正在获取订单…", shadowOf(order).getMessage().toString());
		assertTrue(Host.waitFor(() -> !order.isShowing()));
		// No toast: the online path ran without the no-network message.
		assertNull(ShadowToast.getTextOfLatestToast());

		// Offline, another online-only item gets the no-network toast instead of an order dialog.
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		JniHelper.getInstance().notifyPurchase("2207228");
		idle();
		assertEquals("无法使用支付功能，请连接网络", ShadowToast.getTextOfLatestToast());
	}

	// 6
	@Test
	public void reviveDialogMessagesConfirmCancelAndFreeRevive() {
		start();
		JniHelper jni = JniHelper.getInstance();
		// Arguments as the messages show: metres still short, metres past the best score, gem
		// cost. Here 5 gems and 120 m past the best give the title and message below.
		jni.notifyToShowResurrectDialog(0, 120, 5);
		idle();
		Dialog revive = ShadowDialog.getLatestDialog();
		assertEquals("使用5颗宝石复活", text(revive, R.id.title));
		assertEquals("你已经超过自己的最好成绩120米，马上原地复活？", text(revive, R.id.message));
		revive.findViewById(R.id.positiveButton).performClick();
		// The engine message is sent inside the click, before any idle; the idle after it lets the
		// dismiss run.
		assertEquals("UnityPlayer: GoogleIABManager.notifyToResurrectByGEM()", lastEngineMessage());
		idle();
		assertFalse(revive.isShowing());

		jni.notifyToShowResurrectDialog(300, 0, 5);
		idle();
		revive = ShadowDialog.getLatestDialog();
		// A distance still short gives the message with the gap instead.
		assertEquals("还差300米，就超过你的最好成绩了\n原地复活？", text(revive, R.id.message));
		revive.findViewById(R.id.negativeButton).performClick();
		assertEquals("UnityPlayer: GoogleIABManager.notifyToReSumeGame()", lastEngineMessage());

		jni.notifyToShowResurrectDialog(0, 0, 5);
		idle();
		// Both distances 0: the plain revive message.
		assertEquals("原地复活！", text(ShadowDialog.getLatestDialog(), R.id.message));

		// Cost 0: the purchase of the revive item, here (no known SIM operator, online) the more-methods dialog.
		jni.notifyToShowResurrectDialog(0, 0, 0);
		idle();
		assertEquals("支付1元：快速复活", text(ShadowDialog.getLatestDialog(), R.id.pm_info_tv));
	}

	// 7
	@Test
	public void redeemDialogGrantsAnIssuedCodeRefusesAWrongOneAndIgnoresBlankInput() {
		start();
		JniHelper.getInstance().notifyToShowExChangeDialog();
		idle();
		Dialog redeem = ShadowDialog.getLatestDialog();
		EditText code = (EditText) redeem.findViewById(R.id.dialog_edittext);
		// An unissued code fails after a network round trip, and the dialog stays open for another
		// try.
		code.setText("NOTISSUED1");
		redeem.findViewById(R.id.positiveButton).performClick();
		assertTrue(Host.waitFor(() -> "兑换失败，请检查网络状态或兑换码已失效！".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(redeem.isShowing());

		// Blank input is dropped before any request, so no toast follows it.
		code.setText("   ");
		redeem.findViewById(R.id.positiveButton).performClick();
		// Surrounding spaces are trimmed here, unlike getItemIDFromExchangeCode in GameRulesTest,
		// which maps " 199" to nothing. The issued code grants 2207225 and closes the dialog.
		code.setText(" GEMS8A1B2C ");
		redeem.findViewById(R.id.positiveButton).performClick();
		assertTrue(Host.waitFor(() -> !redeem.isShowing()
				&& engine().contains("UnityPlayer: GoogleIABManager.consumePurchaseSucceeded(2207225)")));
		assertEquals("恭喜 兑换成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShadowToast.shownToastCount()); // the blank input reached nobody
	}

	// 8
	@Test
	public void dailyRewardIsOpenBeforeTheDeadlineAndClosedOnceMarked() {
		start();
		// Start-up leaves the reward open (1).
		assertEquals(1, sp.getInt(GetDataFormNetUtil.IS_REWARD, -1));
		JniHelper.getInstance().notifyToMarkRewarded();
		// After marking, a new initDeadLine run writes 0.
		new GetDataFormNetUtil(game).initDeadLine();
		assertTrue(Host.waitFor(() -> sp.getInt(GetDataFormNetUtil.IS_REWARD, -1) == 0));
	}

	// 9
	@Test
	public void saveDataBacksUpTheGameFilesAndRecoveryRestoresThem() throws Exception {
		start();
		File dir = game.getExternalFilesDir("");
		String[] files = { "stats.sav", "android_settings.oz", "ObjectivesActivity.txt" };
		for (String name : files) {
			Files.writeString(new File(dir, name).toPath(), "saved " + name);
		}
		// SaveData backs up the three files. The deletes are asserted so the reads below can pass
		// only if recoveryData restored them.
		JniHelper.getInstance().SaveData();
		for (String name : files) {
			assertTrue(new File(dir, name).delete());
		}
		DataSaveUtil.recoveryData(dir.toString());
		for (String name : files) {
			assertEquals("saved " + name, Files.readString(new File(dir, name).toPath()));
		}
	}

	// 10
	@Test
	public void shareSheetStartsAChooserWithTheImageAndText() {
		start();
		// The path becomes a file Uri in EXTRA_STREAM and the text becomes EXTRA_TEXT of the
		// wrapped ACTION_SEND intent, typed image/png.
		assertTrue(game.showShareSheet("分享到", "我跑了1000米！", "/sdcard/shot.png"));
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("分享到", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertEquals(Uri.fromFile(new File("/sdcard/shot.png")), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("我跑了1000米！", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
