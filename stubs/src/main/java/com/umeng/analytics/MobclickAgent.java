package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/** Stand-in for Umeng analytics (its jar needs Umeng's .aar core): logs under the tag "MobclickAgent". */
public class MobclickAgent {
	public static void init(Context context, String appKey, String channel) {
		Log.i("MobclickAgent", "init " + channel);
	}

	/**
	 * Only logs here, unlike Umeng's agent, which uploads the error to Umeng's statistics.
	 */
	public static void reportError(Context context, Throwable error) {
		Log.e("MobclickAgent", "reportError", error);
	}
}
