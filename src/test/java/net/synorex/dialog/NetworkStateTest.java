/*
 * Drives NetworkState.getNetworkType through Robolectric's shadow ConnectivityManager, checking
 * that only a connected Wi-Fi network gives 4. The other cases assert only "not 4", so they pass
 * whether the result is NETWORK_NONE or NETWORK_MOBILE.
 */
package net.synorex.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateTest {

	@Test
	public void wifiIsFourAndAnythingElseIsNot(){
		Application app=RuntimeEnvironment.getApplication();
		ConnectivityManager manager=app.getSystemService(ConnectivityManager.class);
		// Robolectric's default active network is a connected mobile one, so this must not give 4.
		assertNotEquals("mobile", 4, NetworkState.getNetworkType(app));

		// TYPE_WIFI in state CONNECTED, the only case that is expected to give NETWORK_WIFI.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(4, NetworkState.getNetworkType(app));

		// Same Wi-Fi type but DISCONNECTED, so isConnected() is false and the type is never
		// checked.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertNotEquals("Wi-Fi not connected", 4, NetworkState.getNetworkType(app));

		// No active network at all, which takes the null branch.
		shadowOf(manager).setActiveNetworkInfo(null);
		assertNotEquals("no network", 4, NetworkState.getNetworkType(app));
	}
}
