package com.veltevio.getDataFromNet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetDataUtilTest {

	@Test
	public void timeStringIsBase64SecondsWithPairsSwappedBeforeTheLastFour() {
		// 1363694400 s is 2013-03-19 12:00 UTC; Base64 "MTM2MzY5NDQwMA==", its pairs swapped up to "MA==".
		assertEquals("2013-03-19", GetDataUtil.decodeTimeString("TM2MzM5YDNwQMA=="));
	}

	@Test
	public void getDateReadsUnixSecondsAndFallsBackToTheEpochOnBadInput() {
		assertEquals("2013-03-19", GetDataUtil.getDate("1363694400"));
		assertEquals(GetDataUtil.getDate("0"), GetDataUtil.getDate("2013-03-19"));
	}
}
