/*
 * Checks AStatisticalData through the log that Robolectric captures. Each call is logged under a
 * tag that begins with the CalreViaSDK- prefix, and nothing more is logged after
 * setLogEnable(false). The by-string setters take exact constant names, and the standalone flag
 * starts false.
 */
package com.calrevia.itf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AStatisticalDataTest {
	/**
	 * JUnit makes a new test object for each test method, so every test gets a fresh instance with
	 * logging still on.
	 */
	private final AStatisticalData data=new AStatisticalData(RuntimeEnvironment.getApplication());

	@Test
	public void eventsAreLoggedOnlyWhileLoggingIsOn(){
		data.initStatisticalGame("game1", "s3cret");
		data.onLogin("player1");
		// Calls after this one must not log; the setLogEnable call itself is still logged, with
		// "false".
		data.setLogEnable(false);
		data.onLogin("player2");
		data.setAccountLevel(3);

		// Only player1's login is logged, because player2's came after logging was turned off.
		assertEquals(1, ShadowLog.getLogsForTag("CalreViaSDK-onLogin").size());
		assertTrue(ShadowLog.getLogsForTag("CalreViaSDK-onLogin").get(0).msg.endsWith("player1"));
		assertTrue(ShadowLog.getLogsForTag("CalreViaSDK-setAccountLev").isEmpty());
		assertEquals("false", ShadowLog.getLogsForTag("CalreViaSDK-setLogEnable").get(0).msg);
		String init=ShadowLog.getLogsForTag("CalreViaSDK-initStatistic").get(0).msg;
		// The init log ends with the game id and must not contain the key that was passed with it.
		assertTrue(init, init.endsWith("game1")&&!init.contains("s3cret"));
	}

	@Test
	public void byStringSettersTakeConstantNames(){
		data.setAccountTypeByString("SINA_WEIBO");
		data.setAccountGenderByString("FEMALE");
		// get(1) is the second entry under the tag, the one that is expected to end with the
		// parsed constant.
		String logged=ShadowLog.getLogsForTag("CalreViaSDK-setAccountTyp").get(1).msg;
		assertTrue(logged, logged.endsWith("setAccountType | arg = SINA_WEIBO"));
		assertTrue(ShadowLog.getLogsForTag("CalreViaSDK-setAccountGen").get(1).msg.endsWith("FEMALE"));

		// Values must match constant names exactly, so lower-case and mixed-case names throw.
		assertThrows(IllegalArgumentException.class, () -> data.setAccountTypeByString("qq"));
		assertThrows(IllegalArgumentException.class, () -> data.setAccountGenderByString("Female"));
	}

	@Test
	public void standaloneFlag(){
		// False until it is set.
		assertFalse(data.isStandaloneGame());
		data.setStandaloneGame(true);
		assertTrue(data.isStandaloneGame());
	}
}
