/*
 * clearReaderConfigCache removes every entry from the private reader_config preferences and writes
 * the change to disk asynchronously.
 */
package com.lordalio.module.read.util;

import android.content.Context;

import com.chineseall.gluepudding.core.BaseApp;

public class ReaderIntentService {
	public static void clearReaderConfigCache() {
		BaseApp.getApp().getSharedPreferences("reader_config", Context.MODE_PRIVATE).edit().clear().apply();
	}
}
