/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer), which can't be
 * had here. It is a plain black view that records the activity it is created with in
 * currentActivity, which the SDK classes use to reach the game's activity. It renders nothing.
 */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	public static Activity currentActivity;

	/**
	 * Unity's constructor also starts the engine, but this one only records the activity and sets
	 * a black background.
	 */
	public UnityPlayer(Activity activity) {
		super(activity);
		currentActivity = activity;
		setBackgroundColor(Color.BLACK);
	}
}
