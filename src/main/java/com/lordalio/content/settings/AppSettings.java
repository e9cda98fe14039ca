/*
 * Wraps the private app_settings preferences that hold the launch flags, the image mode, the last
 * seen version, and the config, advert and user JSON strings. initSharePref must be called before
 * getInstance, which is null until then, and a later call replaces the instance. Every write uses
 * apply, so the new value is readable at once while the disk write happens later.
 */
package com.lordalio.content.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {
	private static AppSettings instance;
	private final SharedPreferences prefs;

	private AppSettings(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public static void initSharePref(Context context) {
		instance = new AppSettings(context.getSharedPreferences("app_settings", Context.MODE_PRIVATE));
	}

	public static AppSettings getInstance() {
		return instance;
	}

	private void put(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public void setTrackingEnabled(boolean enabled) {
		prefs.edit().putBoolean("tracking_enabled", enabled).apply();
	}

	/** 1537 show and load images, 1538 load them from the network on WiFi only, 1539 hide them. */
	public int getImageMode(int defaultMode) {
		// Returns defaultMode only while no image_mode has been stored; nothing in this class
		// writes that key.
		return prefs.getInt("image_mode", defaultMode);
	}

	public String getLastVersion() {
		// This getter and the other string getters return null when their key was never set.
		return prefs.getString("last_version", null);
	}

	public void setLastVersion(String version) {
		put("last_version", version);
	}

	public void setFirstLaunch(boolean firstLaunch) {
		prefs.edit().putBoolean("first_launch", firstLaunch).apply();
	}

	public String getAdvertData() {
		return prefs.getString("advert", null);
	}

	public void setAdvertData(String json) {
		put("advert", json);
	}

	public String getConfig() {
		return prefs.getString("config", null);
	}

	public void setConfig(String json) {
		put("config", json);
	}

	public String getUserInfo() {
		return prefs.getString("user_info", null);
	}

	public void setUserInfo(String json) {
		put("user_info", json);
	}

	public void clearUserInfo() {
		// Removing the key makes getUserInfo return null again, so the next UserManager.init
		// leaves no user.
		prefs.edit().remove("user_info").apply();
	}
}
