/*
 * Holds a context and a shared static notification object name, and provides empty Resume, Pause
 * and Release lifecycle hooks.
 */
package com.calrevia.itf;

import android.content.Context;

public class AGamePad implements IGamePad {

	public AGamePad( Context context ) {
		mContext = context;
	}
	
	@Override
	public void Resume() {
	}
	
	
	@Override
	public void Pause() {
	}

	@Override
	public void Release() {
	}
	
	public static String notificationObjectName = "";
	private Context mContext;
}
