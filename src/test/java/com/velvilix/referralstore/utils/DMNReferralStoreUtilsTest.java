/*
 * Calls getConfigGCSJSON on a real activity and turns whichever HttpCallback method fires into a
 * string to compare. fetch fills the entity with a fixed id, language and size, waits for the
 * callback and returns its string. One test uses the configured store endpoint, the other a local
 * HttpServer that answers with no body. @After clears the response cache the call installs, so the
 * next fetch goes to the network.
 */
package com.velvilix.referralstore.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evtetec.troz.Host;
import com.sun.net.httpserver.HttpServer;
import com.velvilix.referralstore.entities.DMNReferralStoreEntity;

import java.net.InetSocketAddress;
import java.net.ResponseCache;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** getConfigGCSJSON: the store's config reaches onSuccess, an empty answer onFailure. */
@RunWith(RobolectricTestRunner.class)
public class DMNReferralStoreUtilsTest {
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		Host.install();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** getConfigGCSJSON installs a JVM-wide HTTP response cache; later tests start without it. */
	@After
	public void dropResponseCache() {
		ResponseCache.setDefault(null);
	}

	/** The callback that the fetch of url ends in, as "onSuccess body" or "onFailure message". */
	private String fetch(String url) {
		DMNReferralStoreEntity column = new DMNReferralStoreEntity();
		column.setGcsUrl(url);
		column.setAppId("troz");
		column.setLanguage("zh_CN");
		column.setWidth(800);
		column.setHeight(480);
		AtomicReference<String> answer = new AtomicReference<>();
		DMNReferralStoreUtils.getConfigGCSJSON(activity, column, new HttpCallback() {
			public void onSuccess(String response) {
				// compareAndSet keeps only the first callback, so a second call cannot replace the
				// answer the test reads.
				answer.compareAndSet(null, "onSuccess " + response);
			}

			public void onFailure(String message) {
				answer.compareAndSet(null, "onFailure " + message);
			}
		});
		assertTrue("no callback", Host.waitFor(() -> answer.get() != null));
		return answer.get();
	}

	@Test
	public void storeConfigReachesOnSuccess() throws Exception {
		String answer = fetch("http://store.api.example/referral/config");
		assertTrue(answer, answer.startsWith("onSuccess "));
		// The fields set in fetch come back in the config: appId as product_id, language as
		// locale, and width and height under view.
		JSONObject config = new JSONObject(answer.substring("onSuccess ".length()));
		assertEquals("troz", config.getString("product_id"));
		assertEquals("zh_CN", config.getString("locale"));
		assertEquals(800, config.getJSONObject("view").getInt("width"));
		assertEquals(480, config.getJSONObject("view").getInt("height"));
	}

	@Test
	public void emptyBodyReachesOnFailure() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// Length -1 sends status 200 with no body, the empty answer getConfigGCSJSON must
			// report through onFailure.
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		server.start();
		try {
			assertEquals("onFailure GCS response result is empty",
					fetch("http://127.0.0.1:" + server.getAddress().getPort() + "/referral/config"));
		} finally {
			// Stopped in finally so the port is freed even when the assertion fails.
			server.stop(0);
		}
	}
}
