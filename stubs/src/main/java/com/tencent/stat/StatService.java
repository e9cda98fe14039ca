package com.tencent.stat;

import android.app.Application;
import android.util.Log;

/** Stand-in for Tencent MTA's statistics service (not served): logs under the tag "StatService". */
public class StatService {
	/**
	 * Registers no callbacks, unlike MTA, which tracks each activity's page visits through them.
	 */
	public static void registerActivityLifecycleCallbacks(Application application) {
		Log.i("StatService", "registered " + application.getPackageName());
	}
}
