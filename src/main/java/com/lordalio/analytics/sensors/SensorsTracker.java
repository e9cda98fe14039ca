/*
 * Sets the analytics properties sent with every event and records the app install once. Both use
 * the shared SensorsDataAPI instance, which must be initialised before either call.
 */
package com.lordalio.analytics.sensors;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordalio.module.user.UserManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

public class SensorsTracker {
	private static final SensorsTracker INSTANCE = new SensorsTracker();

	public static SensorsTracker getInstance() {
		return INSTANCE;
	}

	public void registerSuperProperties(Context context) {
		Map<String, Object> properties = new HashMap<>();
		properties.put("package", context.getPackageName());
		// The user id is read at registration time, so events keep that value until
		// registerSuperProperties runs again.
		properties.put("user_id", UserManager.getInstance().getUserId());
		SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
	}

	public void trackInstallation(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("sensors", Context.MODE_PRIVATE);
		// A preference flag limits the install event to once per install's data. Clearing the
		// app's data lets it fire again.
		if (!prefs.getBoolean("installation_tracked", false)) {
			SensorsDataAPI.sharedInstance().track("AppInstall", null);
			prefs.edit().putBoolean("installation_tracked", true).apply();
		}
	}
}
