/*
 * Singleton that sends an intent as a system broadcast through the application context, so
 * BaseApp.onCreate must have run first.
 */
package com.chineseall.gluepudding.core;

import android.content.Intent;

public class BroadcastManager {
	private static final BroadcastManager INSTANCE = new BroadcastManager();

	public static BroadcastManager getInstance() {
		return INSTANCE;
	}

	public void sendBroadcast(Intent intent) {
		BaseApp.getApp().sendBroadcast(intent);
	}
}
