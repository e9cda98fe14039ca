/*
 * Derives the data and logcat folders under external storage from the app name. All three paths
 * stay null until setAppName runs.
 */
package com.lordalio.config;

import android.os.Environment;

public class AppConfig {
	public static String DATA_DIR;
	public static String DATA_PATH;
	public static String LOGCAT_PATH;

	public static void setAppName(String name) {
		DATA_DIR = Environment.getExternalStorageDirectory().getPath() + "/" + name;
		DATA_PATH = DATA_DIR + "/data";
		LOGCAT_PATH = DATA_DIR + "/logcat";
	}
}
