/*
 * Keeps the last network state read through NetworkUtil in one shared instance and answers the
 * availability, WiFi and mobile questions from that stored value. init must run before getInstance
 * returns non-null, and the answers only change when updateNetworkInfo is called again.
 */
package com.lordalio.content.network;

import android.content.Context;

import com.chineseall.gluepudding.core.BaseApp;
import com.chineseall.gluepudding.util.NetworkUtil;

public class NetworkMonitor implements BaseApp.NetworkService {
	private static NetworkMonitor instance;
	/**
	 * volatile, so a state written by updateNetworkInfo on one thread is seen by readers on other
	 * threads.
	 */
	private volatile int state;

	public static void init(Context context, String versionName, String versionCode, String channel) {
		instance = new NetworkMonitor();
		instance.updateNetworkInfo(context);
	}

	public static NetworkMonitor getInstance() {
		return instance;
	}

	public void updateNetworkInfo(Context context) {
		state = NetworkUtil.getNetworkState(context);
	}

	public boolean isNetworkAvailable() {
		return state != NetworkUtil.NETWORK_NONE;
	}

	@Override
	public boolean isUseWifiNetwork() {
		return state == NetworkUtil.NETWORK_WIFI;
	}

	public boolean isUseMobileNetwork() {
		return state == NetworkUtil.NETWORK_MOBILE;
	}
}
