/*
 * Runs the user-center helpers in sequence inside Robolectric and prints each message its handler
 * receives. The sequence is init, register, login, the data archive and file calls, the record
 * URL, a payment through startYeePay, then logout. The order matters: login uses the account just
 * registered, and the reads follow the writes they look for.
 */
package com.cyledor.usercenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtetec.troz.Host;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Example of the user-center SDK against the stand-in server, printing every handler message.
 * Not a test: mvn -q test -Dtest=UserCenterExample
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterExample {
	private int received;
	/**
	 * Bound to the main looper, which Host.waitFor turns, so results from background work are
	 * counted there.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			received++;
			System.out.println("what=" + msg.what + " obj=" + msg.obj);
		}
	};

	/**
	 * Waits until received grows past its value from before the call. waitFor returns false after
	 * ten seconds and that result is ignored, so a step that gets no message simply moves on.
	 */
	private void step(String name, Runnable call) {
		System.out.println(name);
		final int before = received;
		call.run();
		Host.waitFor(() -> received > before);
	}

	@Test
	public void run() throws Exception {
		Host.install();
		final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		final UserInfo user = new UserInfo();
		// The time-based name gives each run a fresh account to register.
		user.setUser_name("player" + System.currentTimeMillis());
		user.setPassword("secret");

		step("initSDK", () -> new InitHelper(game).initSDK("example-key", "example-secret", handler));
		step("register", () -> new RegisterHelper(game).register(user, handler));
		step("login", () -> new LoginHelper(game).login(user, handler));
		final DataHelper data = new DataHelper(game);
		step("archive", () -> data.achriveData("progress", "1", "{\"level\":3}", handler));
		step("list", () -> data.getDataList("progress", handler));
		step("latest", () -> data.getLatestData("progress", handler));
		// The file is written under filesDir and uploaded with saveData, then fetched to a
		// different path under cacheDir.
		final File save = new File(game.getFilesDir(), "stats.sav");
		FileWriter writer = new FileWriter(save);
		writer.write("best=1200");
		writer.close();
		step("save file", () -> data.saveData("stats", "1", save.getPath(), handler));
		step("get file", () -> data.getData("stats", "1", new File(game.getCacheDir(), "stats.sav").getPath(), handler));
		step("delete", () -> data.deleteData("progress", "1", handler));
		step("record url", () -> new RecordHelper(game).getRecordUrl(handler));

		System.out.println("yeepay without login");
		final int before = received;
		new NologinPayHelper(game).startYeePay(new ProductInfo("8块宝石", "6", "8"), ResultFlag.YEEPAYSUPPORT_ALL, handler);
		// startYeePay starts an activity, and its intent is taken from the shadow. The order and
		// plugin activities are built by hand, and the plugin's result is fed back to the order
		// activity through receiveResult.
		final ShadowActivity caller = shadowOf(game);
		Host.waitFor(() -> caller.peekNextStartedActivity() != null);
		Activity order = Robolectric.buildActivity(CKYeePayActivity.class, caller.getNextStartedActivity()).setup().get();
		Intent pluginIntent = shadowOf(order).getNextStartedActivity();
		Activity plugin = Robolectric.buildActivity(com.yeepay.android.plugin.YeepayPlugin.class, pluginIntent).setup().get();
		shadowOf(order).receiveResult(pluginIntent, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
		Host.waitFor(() -> received > before);

		step("logout", () -> new LoginHelper(game).logout(handler));
	}
}
