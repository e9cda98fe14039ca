/*
 * Supplies the device_id value that ApiRequest.init puts into the request headers.
 */
package com.chineseall.gluepudding.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public class DeviceUtil {
	/** The device's ANDROID_ID, else a random id made once and kept in the preferences. */
	public static String getDeviceUniqueId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null or blank ANDROID_ID falls through to the stored id.
		if (StringUtil.isNotBlank(id)) return id;
		SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
		id = prefs.getString("unique_id", null);
		// The random UUID is written only once, so later calls and app restarts return the same
		// value until the app's data is cleared.
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("unique_id", id).apply();
		}
		return id;
	}
}
