/*
 * Runs ACommonSDKPlatform against a real MainActivity started by Robolectric. It checks that the
 * open_url command of SendGameExtData shows a WebDialog with the url, that bad data opens nothing,
 * and that GetSDKConfig returns the battery level kept by the activity's receiver.
 */
package com.calrevia.itf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.webkit.WebView;

import net.dragonnest.MainActivity;
import net.synorex.dialog.WebDialog;
import net.synorex.locale.UiElementId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ACommonSDKPlatformTest {
	private Application app;
	private ACommonSDKPlatform platform;

	@Before
	public void startGame(){
		app=RuntimeEnvironment.getApplication();
		// setup() runs onCreate, so the battery receiver is registered before any broadcast below.
		MainActivity game=Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
		// The platform is given the game activity, the one the WebDialog is expected to show in.
		platform=new ACommonSDKPlatform(game);
	}

	@Test
	public void openUrlShowsTheWebDialogInTheGame(){
		platform.SendGameExtData("open_url", "{\"url\":\"https://example.com/notice\"}");
		// Idling runs work posted to the main thread; the assertions expect the dialog to exist
		// only after that.
		ShadowLooper.idleMainLooper();

		Dialog dialog=ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof WebDialog&&dialog.isShowing());
		WebView webView=(WebView)dialog.findViewById(UiElementId.gt_web_view.ordinal());
		assertEquals("https://example.com/notice", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void badDataOpensNothing(){
		// Three rejected inputs: truncated JSON, a missing url key and an unknown command. None
		// may throw or open a dialog.
		platform.SendGameExtData("open_url", "{\"url\":");
		platform.SendGameExtData("open_url", "{\"link\":\"https://example.com\"}");
		platform.SendGameExtData("share", "{\"url\":\"https://example.com\"}");
		ShadowLooper.idleMainLooper();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void batteryLevelFollowsTheSystemBroadcast(){
		battery(42, 100);
		// 42 of 100 gives "42"; the key get_battery_level is what selects the battery value.
		assertEquals("42", platform.GetSDKConfig("get_battery_level", ""));
		battery(30, 60);
		// 30 of 60 gives "50", so the value is scaled rather than the raw level; an unknown key
		// returns the default that was passed in.
		assertEquals("50", platform.GetSDKConfig("get_battery_level", ""));
		assertEquals("fallback", platform.GetSDKConfig("unknown_key", "fallback"));
	}

	private void battery(int level, int scale){
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale));
		// Broadcasts are delivered on the main looper, so it is idled before the value is read.
		ShadowLooper.idleMainLooper();
	}
}
