/*
 * Implements IDeviceInfomation with identifiers that are always empty strings. The context passed
 * to the constructor is stored, but none of the four getters reads it.
 */
package com.calrevia.itf;

import android.content.Context;

public class AbstractDevice implements IDeviceInfomation {

	public AbstractDevice() {
		mContext = null;
	}
	
	public AbstractDevice( Context context ) {
		mContext = context;
	}
	
	@Override
	public String getIMEI() {
		return "";
	}
	
	@Override
	public String getMACAddress() {
		return "";
	}

	@Override
	public String getUUID() {
		return "";
	}
	
	@Override
	public String getAndroidId() {
		return "";
	}
	
	private Context mContext = null;
}
