/*
 * Compares the process name with the package name, since the main process carries the package
 * name. BaseApp.getApp must already be set.
 */
package com.chineseall.gluepudding.util;

import android.app.Application;

import com.chineseall.gluepudding.core.BaseApp;

public class PackageUtil {
	/** Whether this runs in the app's main process, not in one of its service processes. */
	public static boolean isMainPackage() {
		return BaseApp.getApp().getPackageName().equals(Application.getProcessName());
	}
}
