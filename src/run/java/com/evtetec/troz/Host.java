package com.evtetec.troz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * The device side of a run in Robolectric: the app installed as a launcher install leaves it
 * (its permissions granted, external storage mounted), the stand-in servers up, and the main
 * looper turned while the game's tasks work on their background threads.
 */
public class Host {

	public static void install() throws Exception {
		StandInServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS);
		shadowOf(app).grantPermissions(info.requestedPermissions);
	}

	/** Turns the main looper until done holds; false when ten seconds pass first. */
	public static boolean waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return true;
	}

	/** The lines logged under one of the tags, in order, as tag: message. */
	public static List<String> logged(String... tags) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			for (String tag : tags) {
				if (tag.equals(item.tag)) {
					lines.add(item.tag + ": " + item.msg);
				}
			}
		}
		return lines;
	}
}
