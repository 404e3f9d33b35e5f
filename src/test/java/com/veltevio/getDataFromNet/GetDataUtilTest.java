/*
 * Checks GetDataUtil's two date helpers and that CheckUpdateTask reports a failed fetch through
 * its callback exactly once.
 */
package com.veltevio.getDataFromNet;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetDataUtilTest {

	@Test
	public void timeStringIsBase64SecondsWithPairsSwappedBeforeTheLastFour() {
		// 1363694400 s is 2013-03-19 12:00 UTC; Base64 "MTM2MzY5NDQwMA==", its pairs swapped up to "MA==".
		assertEquals("2013-03-19", GetDataUtil.decodeTimeString("TM2MzM5YDNwQMA=="));
	}

	@Test
	public void getDateReadsUnixSecondsAndFallsBackToTheEpochOnBadInput() {
		// A Unix time in seconds comes back as a yyyy-MM-dd day.
		assertEquals("2013-03-19", GetDataUtil.getDate("1363694400"));
		// A non-numeric value gives the same day as 0, so a parse failure falls back to the epoch.
		assertEquals(GetDataUtil.getDate("0"), GetDataUtil.getDate("2013-03-19"));
	}

	@Test
	public void aConfigCheckThatFailsAnswersOnceWithNothing() throws Exception {
		// Thread-safe list, since the callback may run off the test thread.
		List<String> answers = new CopyOnWriteArrayList<>();
		// get() blocks until the task has finished, so the list is complete when it is checked.
		new CheckUpdateTask(RuntimeEnvironment.getApplication(), answers::add).execute("http://nohost.example/bydr/").get();
		assertEquals(Collections.singletonList(""), answers);
	}
}
