/*
 * Passes the application, key and channel to MobclickAgent.init, in a different order from this
 * method's own parameters.
 */
package com.lordalio.umeng;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;

public class UmengHelper {
	public static void init(Application application, String channel, String appKey) {
		MobclickAgent.init(application, appKey, channel);
	}
}
