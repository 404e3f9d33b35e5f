/*
 * Launches LoadActivity in Robolectric and advances the main looper clock 3.6 seconds. It then
 * builds the activity that LoadActivity started, from the captured intent. It waits for three
 * SharedPreferences keys and prints them with the coin and gem counts. Finally it pauses and stops
 * the activity and prints what was logged under four tags.
 */
package com.evtetec.troz;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: runs the game in Robolectric, its host, as a launcher would, and prints what it did.
 * Not a test (surefire's default run leaves it out): mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() throws Exception {
		Host.install();
		LoadActivity splash = Robolectric.buildActivity(LoadActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("activities: LoadActivity -> " + next.getComponent().getShortClassName());

		ActivityController<TempleRunOzActivity> controller = Robolectric.buildActivity(TempleRunOzActivity.class, next).setup();
		TempleRunOzActivity game = controller.get();
		final SharedPreferences sp = game.getSharedPreferences(game.getPackageName(), Context.MODE_PRIVATE);
		// waitFor gives up after ten seconds without failing, so a key that never appears shows up
		// as its default in the printout below.
		Host.waitFor(() -> sp.contains("IS_CMCC_PAY") && sp.contains("activity_item")
				&& sp.contains(com.veltevio.getDataFromNet.GetDataFormNetUtil.IS_REWARD));
		System.out.println("isUsingMM=" + TempleRunOzActivity.isUsingMM
				+ " IS_CMCC_PAY=" + sp.getBoolean("IS_CMCC_PAY", true)
				+ " activity_item=" + sp.getInt("activity_item", 0)
				+ " IS_REWARD=" + sp.getInt("IS_REWARD", 0)
				+ " coin=" + sp.getInt("coin", 0) + " gem=" + sp.getInt("gem", 0));
		// The activity is paused and stopped before the log lines are gathered, so lines it logs
		// while stopping are included.
		controller.pause().stop();
		for (String line : Host.logged("UnityPlayer", "FlurryAgent", "HSInstance", "PBInstance")) {
			System.out.println(line);
		}
	}
}
