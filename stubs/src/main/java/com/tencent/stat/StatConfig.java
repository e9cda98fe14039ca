package com.tencent.stat;

import android.content.Context;
import android.util.Log;

/** Stand-in for Tencent MTA's settings (not served): logs under the tag "StatService". */
public class StatConfig {
	public static void setDebugEnable(boolean debug) {
		Log.i("StatService", "debug " + debug);
	}

	public static void setInstallChannel(Context context, String channel) {
		Log.i("StatService", "channel " + channel);
	}
}
