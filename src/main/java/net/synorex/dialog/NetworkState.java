/*
 * Sorts the device's active network into one of the three constants below, using
 * ConnectivityManager's active NetworkInfo.
 */
package net.synorex.dialog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkState {
	public static final int NETWORK_NONE=0;
	public static final int NETWORK_MOBILE=1;
	/**
	 * The values are 0, 1 and 4, not consecutive, so callers compare against the constants rather
	 * than a range.
	 */
	public static final int NETWORK_WIFI=4;

	/**
	 * The type of the active network: NETWORK_WIFI (4), NETWORK_MOBILE for any other connected
	 * network, NETWORK_NONE when there is none.
	 */
	public static int getNetworkType(Context context){
		ConnectivityManager manager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info=manager.getActiveNetworkInfo();
		// A null info means there is no default network. A present but unconnected one, such as
		// Wi-Fi that is still connecting, also counts as none.
		if(info==null||!info.isConnected()){
			return NETWORK_NONE;
		}
		if(info.getType()==ConnectivityManager.TYPE_WIFI){
			return NETWORK_WIFI;
		}
		return NETWORK_MOBILE;
	}
}
