/*
 * Holds a context and the app settings in static fields for the share package, so init must run
 * before either is read.
 */
package com.chineseall.gluepudding.sharekit;

import android.content.Context;

import com.lordalio.content.settings.AppSettings;

public class ShareClient {
	static Context context;
	static AppSettings settings;

	public static void init(Context context, AppSettings settings) {
		ShareClient.context = context;
		ShareClient.settings = settings;
	}
}
