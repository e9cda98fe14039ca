/*
 * Stores HTTP response bodies in the private http_cache preferences, keyed by the full URL string,
 * and get returns null when a URL has no entry. BaseApp's app must already exist when an instance
 * is created, because the preferences are opened in the field initializer.
 */
package com.lordalio.content.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.chineseall.gluepudding.core.BaseApp;

import platform.http.HttpSettings;

public class CacheStore implements HttpSettings.Cache {
	private final SharedPreferences prefs = BaseApp.getApp().getSharedPreferences("http_cache", Context.MODE_PRIVATE);

	@Override
	public void put(String url, String body) {
		prefs.edit().putString(url, body).apply();
	}

	@Override
	public String get(String url) {
		return prefs.getString(url, null);
	}
}
