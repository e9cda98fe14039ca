/*
 * Application base that makes the running instance reachable statically and reads the channel and
 * version from the package manager. getApp returns null until onCreate has run, so nothing may
 * call it earlier. Subclasses supply initEnv.
 */
package com.chineseall.gluepudding.core;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public abstract class BaseApp extends Application {

	public interface NetworkService {
		boolean isUseWifiNetwork();
	}

	private static BaseApp app;

	public boolean isDebug;
	public String mSdcardDataDir;
	public int mNetWorkState;
	public NetworkService networkService;

	public static BaseApp getApp() {
		return app;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		// Set from the manifest's debuggable bit, so it follows the build type rather than any
		// runtime setting.
		isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public String getChannelId() {
		// A missing meta-data block throws inside the try and yields an empty string, while a
		// block without the UMENG_CHANNEL key yields null.
		try {
			return getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
					.metaData.getString("UMENG_CHANNEL");
		} catch (Exception e) {
			return "";
		}
	}

	public String getVersionName() {
		PackageInfo info = getPackageInfo();
		return info == null ? "" : info.versionName;
	}

	public int getVersionCode() {
		PackageInfo info = getPackageInfo();
		return info == null ? 0 : info.versionCode;
	}

	/**
	 * A missing package gives null, which getVersionName maps to an empty string and
	 * getVersionCode maps to 0.
	 */
	private PackageInfo getPackageInfo() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public abstract void initEnv();
}
