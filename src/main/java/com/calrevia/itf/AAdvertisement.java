/*
 * Gives an IAdvertisement whose banner, location, log-level and IDFA methods do nothing or return
 * null. The one exception is GetIMEI, which reads the device ID through TelephonyManager when
 * READ_PHONE_STATE is granted. The two final string overloads turn their text into enum constants
 * and pass the result to the enum overloads, so a subclass that overrides the enum versions also
 * handles the string calls.
 */
package com.calrevia.itf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

public class AAdvertisement implements IAdvertisement {
	
    private Context mContext = null;

    public AAdvertisement() {
    	mContext = null;
    }
    
    public AAdvertisement( Context context ) {
    	mContext = context;
    }

    @Override
    public void Init( String appid ) {
    }

    @Override
    public final void CreateBanner(int posx, int posy, int width, int height, String size, String advId) {
    	// ADV_SIZE.valueOf needs the exact constant name, for example "_SIZE_320x50" with a
    	// lowercase x. Passing "_SIZE_320X50" throws IllegalArgumentException before any banner
    	// code runs.
    	CreateBanner(posx, posy, width, height, ADV_SIZE.valueOf(size), advId);
    }
    
    @Override
    public void CreateBanner(int posx, int posy, int width, int height, ADV_SIZE size, String advId) {
    }

    @Override
    public void BannerRefresh(int interval) {
    }

    @Override
    public void RemoveBanner() {
    }

    @Override
    public void SetLocationWithLatitudeAndLogitude() {
    }

    @Override
    public void SetLocationCustom(String latitude, String logitude, String city) {
    }
    
    @Override
    public void SetLogLevel(LOG_LEVEL logLevel) {
    }
    
    @Override
    public final void SetLogLevelByString( String logLevel ) {
    	SetLogLevel( LOG_LEVEL.valueOf(logLevel) );
    }

    @Override
    public String GetIDFA() {
        return null;
    }

    @Override
    public String GetIMEI() {
    	// Returns an empty string instead of calling getDeviceId when the phone-state permission
    	// has not been granted.
    	if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }		
		return ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }
}
