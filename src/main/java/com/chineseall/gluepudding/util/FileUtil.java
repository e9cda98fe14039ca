/*
 * Reports whether external storage is mounted with read and write access.
 */
package com.chineseall.gluepudding.util;

import android.content.Context;
import android.os.Environment;

public class FileUtil {
	public static boolean sdcardReady(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
