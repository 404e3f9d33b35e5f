package com.evtetec.troz;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.veltevio.getAreaUtil.GetAreaTask;
import com.veltevio.getDataFromNet.GetDataFormNetUtil;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each test runs as a fresh start of the game's process: the device set up, the app's statics as a new process has them. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCase {
	protected TempleRunOzActivity game;
	protected SharedPreferences sp;

	@Before
	public void freshProcess() throws Exception {
		Host.install();
		Field jni = JniHelper.class.getDeclaredField("mInstance");
		jni.setAccessible(true);
		jni.set(null, null);
		TempleRunOzActivity.isUsingMM = false;
		TempleRunOzActivity.isFirstOpen = false;
		GetAreaTask.localAreaString = "";
		PurchaseHelper.isPurchasing = false;
		PurchaseHelper.currentItemString = "";
	}

	/** Creates, starts and resumes the game's activity. */
	protected TempleRunOzActivity launch() {
		game = Robolectric.buildActivity(TempleRunOzActivity.class).setup().get();
		sp = game.getSharedPreferences(game.getPackageName(), Context.MODE_PRIVATE);
		return game;
	}

	/** Launches and waits for start-up's three results: the activity item, the reward check, the area check. */
	protected TempleRunOzActivity start() {
		launch();
		assertTrue("start-up", Host.waitFor(() -> sp.contains("activity_item")
				&& sp.contains(GetDataFormNetUtil.IS_REWARD) && sp.contains("IS_CMCC_PAY")));
		return game;
	}

	protected static List<String> engine() {
		return Host.logged("UnityPlayer");
	}

	protected static String lastEngineMessage() {
		List<String> lines = engine();
		return lines.isEmpty() ? null : lines.get(lines.size() - 1);
	}

	protected static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
