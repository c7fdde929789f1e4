/*
 * Device identifiers that an implementation reports as strings: IMEI, MAC, UUID and Android ID.
 */
package com.calrevia.itf;

public interface IDeviceInfomation {
	
	public String getIMEI();
	
	public String getMACAddress();
	
	public String getUUID();
	
	public String getAndroidId();
}
