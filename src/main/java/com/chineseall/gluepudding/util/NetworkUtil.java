/*
 * Classifies the active connection as none, wifi or mobile. Any connected type other than wifi,
 * such as ethernet, counts as mobile.
 */
package com.chineseall.gluepudding.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	public static final int NETWORK_NONE = 0;
	public static final int NETWORK_WIFI = 1;
	public static final int NETWORK_MOBILE = 2;

	public static boolean isNetworkAvailable(Context context) {
		return getNetworkState(context) != NETWORK_NONE;
	}

	public static int getNetworkState(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// No active network and a network that is not yet connected both give NETWORK_NONE.
		if (info == null || !info.isConnected()) return NETWORK_NONE;
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
	}
}
