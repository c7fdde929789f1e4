/*
 * Checks AAdvertisement's string-taking overloads and its IMEI getter under Robolectric, using an
 * anonymous subclass that records which enum overloads were reached.
 */
package com.calrevia.itf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AAdvertisementTest {
	private final Application app=RuntimeEnvironment.getApplication();

	@Test
	public void stringOverloadsReachTheEnumOverloads(){
		final StringBuilder reached=new StringBuilder();
		// Overrides only the enum overloads; the string overloads are inherited, so anything
		// appended shows that they delegated.
		AAdvertisement advertisement=new AAdvertisement(app) {
			@Override
			public void CreateBanner(int posx, int posy, int width, int height, ADV_SIZE size, String advId) {
				reached.append(size).append('/').append(advId).append(' ');
			}

			@Override
			public void SetLogLevel(LOG_LEVEL logLevel) {
				reached.append(logLevel);
			}
		};
		// The size string must match an ADV_SIZE constant name exactly; the call appends
		// "_SIZE_320x50/banner1 ".
		advertisement.CreateBanner(0, 0, 320, 50, "_SIZE_320x50", "banner1");
		advertisement.SetLogLevelByString("L_DEBUG");
		assertEquals("_SIZE_320x50/banner1 L_DEBUG", reached.toString());

		// Case matters: an upper-case X matches no constant and throws IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> advertisement.CreateBanner(0, 0, 320, 50, "_SIZE_320X50", "banner1"));
	}

	@Test
	public void imeiNeedsReadPhoneState(){
		// A device id is present, yet without READ_PHONE_STATE GetIMEI must return an empty string
		// rather than throw.
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		AAdvertisement advertisement=new AAdvertisement(app);
		assertEquals("", advertisement.GetIMEI());

		// Granting the permission on the same instance is enough, so the permission is checked on
		// each call and not once at construction.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		assertEquals("356938035643809", advertisement.GetIMEI());
	}
}
