/*
 * Ties the battery receiver to the activity's lifecycle. It is registered in onCreate once the
 * UnityPlayer is the content view, and unregistered in onDestroy before super runs, so
 * batteryLevel only changes while this activity exists.
 */
package net.dragonnest;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;

import com.calrevia.itf.ACommonSDKPlatform;
import com.unity3d.player.UnityPlayer;

/**
 * The game's activity, which GtMiniActivity opens once the update is done: it hosts the engine's
 * player and keeps ACommonSDKPlatform.batteryLevel current for the game's scripts.
 */
public class MainActivity extends Activity {
	protected UnityPlayer mUnityPlayer;

	/**
	 * Kept in a field so that onDestroy unregisters the same object that onCreate registered.
	 */
	private final BroadcastReceiver batteryReceiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int level=intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale=intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
			// Integer percentage of scale, truncated: a level of 30 on a scale of 60 gives "50",
			// and 42 of 100 gives "42".
			ACommonSDKPlatform.batteryLevel=String.valueOf(level*100/scale);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mUnityPlayer=new UnityPlayer(this);
		setContentView(mUnityPlayer);

		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the last battery
		// state at once and batteryLevel is set without waiting for a change.
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; unregistering a receiver that is not registered
		// throws.
		unregisterReceiver(batteryReceiver);
		super.onDestroy();
	}
}
