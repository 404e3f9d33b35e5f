/*
 * Calls DMNReferralStoreUtils.getConfigGCSJSON twice in Robolectric and prints which callback
 * fired and with what. The first call goes to a host that returns the config, the second to one
 * that answers nothing.
 */
package com.velvilix.referralstore;

import android.app.Activity;

import com.evtetec.troz.Host;
import com.velvilix.referralstore.entities.DMNReferralStoreEntity;
import com.velvilix.referralstore.utils.DMNReferralStoreUtils;
import com.velvilix.referralstore.utils.HttpCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example of the referral-store helper: the config from the stand-in server, then a URL that
 * answers nothing. Not a test: mvn -q test -Dtest=ReferralStoreExample
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralStoreExample {
	private String answer;

	private void fetch(Activity activity, String url) {
		DMNReferralStoreEntity column = new DMNReferralStoreEntity();
		column.setGcsUrl(url);
		column.setAppId("troz");
		column.setLanguage("zh_CN");
		column.setWidth(800);
		column.setHeight(480);
		// Reset before each call so waitFor waits for this call's callback and not an earlier one.
		answer = null;
		DMNReferralStoreUtils.getConfigGCSJSON(activity, column, new HttpCallback() {
			public void onSuccess(String result) {
				answer = "onSuccess " + result;
			}

			public void onFailure(String error) {
				answer = "onFailure " + error;
			}
		});
		// waitFor returns false after ten seconds, and the line printed then shows null.
		Host.waitFor(() -> answer != null);
		System.out.println(url + " -> " + answer);
	}

	@Test
	public void run() throws Exception {
		Host.install();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		fetch(activity, "http://store.api.example/referral/config");
		fetch(activity, "http://nothing.api.example/referral/config");
	}
}
