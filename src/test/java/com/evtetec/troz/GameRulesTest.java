/*
 * Checks the fixed rules behind purchases: the item catalogue read by IAP_ProductInfo,
 * payment-type names, the exchange codes PurchaseView maps back to item ids, and PurchaseChecker's
 * spending caps. CATALOGUE is the one table the first and third tests both walk, so each row is
 * checked for its fee, tag and code and also for its exchange code. The cap test writes day and
 * month totals straight into the package-named preferences that PurchaseChecker reads.
 */
package com.evtetec.troz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.veltevio.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The purchase rules the game's jobs rest on. */
public class GameRulesTest extends GameCase {

	/** id, fee in yuan, analytics tag, MM pay code (none: sold online only). */
	private static final Object[][] CATALOGUE = {
			{ "2207225", 6, "GEMS_8", "30000281323407" }, { "2207219", 6, "COIN_8000", "30000281323410" },
			{ "2207226", 10, "GEMS_14", "30000281323408" }, { "2207220", 10, "COIN_14000", "30000281323411" },
			{ "2100000", 1, "RESURRECT", "30000281323402" }, { "2207227", 15, "GEMS_22", "30000281323409" },
			{ "2207221", 15, "COIN_22000", "30000281323412" }, { "2200000", 6, "CHINA_GIRL", "30000281323401" },
			{ "2300000", 12, "SUPER_CONSUMABLE", "30000281323403" }, { "2207229", 10, "GIFT_PARCEL", "30000281323413" },
			{ "2400001", 2, "ONEKEY_UPG_DOU_COINS", "30000281323406" }, { "2400002", 2, "ONEKEY_UPG_POWER", "30000281323406" },
			{ "2207224", 30, "GEM_40", null }, { "2207228", 60, "GEM_90", null }, { "2207522", 90, "GEM_150", null },
			{ "2207218", 30, "COIN_40000", null }, { "2207222", 60, "COIN_90000", null }, { "2207223", 90, "COIN_150000", null } };

	@Test
	public void catalogueGivesEachItemItsFeeTagAndPayCode() {
		// For every row the id goes in and the fee, tag and MM code come out; a null code in the
		// table requires getMM_ChargeID to return null.
		for (Object[] item : CATALOGUE) {
			IAP_ProductInfo info = new IAP_ProductInfo((String) item[0]);
			assertEquals(item[0] + " fee", item[1], info.getFee());
			assertEquals(item[0] + " tag", item[2], info.getTAG());
			assertEquals(item[0] + " MM code", item[3], info.getMM_ChargeID());
		}
		assertEquals("是否确定购买14块宝石?\n点击确定将会发送一条10元短信，不含信息费。", new IAP_ProductInfo("2207226").getCN_MSG());
		assertFalse(new IAP_ProductInfo("2200000").getIsRepeated());
		assertTrue(new IAP_ProductInfo("2300000").getIsRepeated());
		// An id outside the catalogue gives fee 0 and no name rather than an exception.
		IAP_ProductInfo unknown = new IAP_ProductInfo("2999999");
		assertEquals(0, unknown.getFee());
		assertNull(unknown.getName());
	}

	@Test
	public void payTypeNamesTheSixChannelsAndNoOther() {
		String[] names = { "", "CMCC", "CHINANET", "UNICOM", "ZHIFUBAO", "", "MM", "", "", "", "", "", "", "", "", "YIBAO", "" };
		// Starts at -1, so a negative payment must also give the empty name. The six named indexes
		// are 1, 2, 3, 4, 6 and 15; every other index up to 16 gives the empty string.
		for (int payment = -1; payment < names.length; payment++) {
			assertEquals("payment " + payment, payment < 0 ? "" : names[payment], IAP_ProductInfo.getPayType(payment));
		}
		// The two-argument constructor takes the payment index; 15 gives YIBAO.
		assertEquals("YIBAO", new IAP_ProductInfo("2207225", 15).getPaymentString());
	}

	@Test
	public void exchangeCodeOfEachItemMapsBackToItAndOtherCodesToNothing() {
		// The activity is only constructed, not set up, so the mapping needs no created activity.
		PurchaseView view = new PurchaseView(Robolectric.buildActivity(TempleRunOzActivity.class).get());
		for (Object[] item : CATALOGUE) {
			String code = new IAP_ProductInfo((String) item[0]).getExchangeCode();
			assertEquals("code " + code, item[0], view.getItemIDFromExchangeCode(code));
		}
		// Codes not issued, including ones with a space before or after, map to the empty string,
		// never to an item.
		for (String code : new String[] { "", "99", "1990", " 199", "199 " }) {
			assertEquals("code '" + code + "'", "", view.getItemIDFromExchangeCode(code));
		}
	}

	@Test
	public void smsSpendingIsCappedPerChannelAt30ADayAnd150AMonthAndEachDayStartsAtNothing() {
		Context app = RuntimeEnvironment.getApplication();
		PurchaseChecker.recordPurchase(app, 6, "2207227"); // 15 yuan today through MM, China Mobile's SMS
		// Fees come from the catalogue: 2207227 and 2207221 cost 15 each and 2100000 costs 1.
		// Channel 6 and channel 1 share one total, so the 15 recorded under 6 counts here.
		assertTrue(PurchaseChecker.canPurchase(app, 1, "2207221")); // 15 more makes exactly 30
		PurchaseChecker.recordPurchase(app, 1, "2207221");
		assertFalse(PurchaseChecker.canPurchase(app, 1, "2100000")); // 31
		// The same 15-yuan item on channel 3 passes, since the 30 counted above does not count
		// there.
		assertTrue(PurchaseChecker.canPurchase(app, 3, "2207227")); // another channel has its own cap

		// Earlier days of the month as they left the package-named preferences: 30 yesterday, 140 in all.
		String today = AppUtils.getTodayStr();
		String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
		app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
				.putInt("PAY_DAY_2_" + yesterday, 30).putInt("PAY_MONTH_2_" + today.substring(0, 7), 140).commit();
		// Yesterday's 30 is under a different day key, so today's total is 0; the month's 140 plus
		// 10 for 2207226 is exactly 150.
		assertTrue(PurchaseChecker.canPurchase(app, 2, "2207226")); // a new day; 150 this month
		// 140 plus 15 is 155, over the month cap, though today's total is still 0.
		assertFalse(PurchaseChecker.canPurchase(app, 2, "2207227")); // 155 this month
	}
}
