/*
 * Sets the SIM operator code on the shadow telephony manager and checks the carrier number
 * SIMOperUtil.getSIMOperator gives for each row of the table.
 */
package com.veltevio.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class SIMOperUtilTest {

	@Test
	public void simOperatorCodeGivesTheCarrierAndNoSimGivesMinusOne() {
		Context app = RuntimeEnvironment.getApplication();
		ShadowTelephonyManager sim = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		// 1 China Mobile, 3 China Unicom, 2 China Telecom, -2 any other operator
		String[][] operators = { { "46000", "1" }, { "46002", "1" }, { "46007", "1" }, { "46001", "3" }, { "46006", "3" },
				{ "46003", "2" }, { "46005", "2" }, { "46011", "2" }, { "46004", "-2" }, { "31026", "-2" }, { "", "-2" } };
		for (String[] operator : operators) {
			sim.setSimOperator(operator[0]);
			// The operator code is the assertion message, so a failure names its row.
			assertEquals(operator[0], Integer.parseInt(operator[1]), SIMOperUtil.getSIMOperator(app));
		}
		sim.setSimOperator("46000");
		// With the SIM absent, even a known operator code gives -1, so the SIM state is checked
		// before the code.
		sim.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals(-1, SIMOperUtil.getSIMOperator(app));
	}
}
