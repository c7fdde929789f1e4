/*
 * Declares the banner-advertising contract. It has enums for banner sizes and log levels, plus
 * string overloads that take those enums' constant names.
 */
package com.calrevia.itf;

public interface IAdvertisement {
	
	/**
	 * These constant names are the strings that CreateBanner's string overload must match. Three
	 * of them use an uppercase X and three a lowercase x.
	 */
	enum ADV_SIZE
	{
	    _SIZE_728X90,
	    _SIZE_120X600,
	    _SIZE_468X60,
	    _SIZE_320x50,
	    _SIZE_320x48,
	    _SIZE_320x250
	}
	
	enum LOG_LEVEL
	{
	    L_NONE,
	    L_VERBOSE,
	    L_DEBUG
	};
	
	
	public void Init( String appid );
	
	public void CreateBanner(int posx, int posy, int width, int height, String size, String advId);
	
	public void CreateBanner(int posx, int posy, int width, int height, ADV_SIZE size, String advId);
	
	public void BannerRefresh(int interval);
	
	public void RemoveBanner();
	
	public void SetLogLevel( LOG_LEVEL logLevel );
	
	public void SetLogLevelByString( String logLevel );
	
	public void SetLocationWithLatitudeAndLogitude();
	
	public void SetLocationCustom(String latitude, String logitude, String city);
	
	public String GetIDFA();
	
	public String GetIMEI();
}
