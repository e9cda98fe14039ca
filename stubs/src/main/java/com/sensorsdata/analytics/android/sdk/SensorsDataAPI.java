package com.sensorsdata.analytics.android.sdk;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SensorsData analytics SDK (served only as .aar): keeps the super properties it is given and
 * logs each event with them under the tag "SensorsData"; nothing is sent.
 */
public class SensorsDataAPI {
	public enum AutoTrackEventType { APP_START, APP_END, APP_VIEW_SCREEN }

	private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();
	private final Map<String, Object> superProperties = new HashMap<>();

	public static SensorsDataAPI sharedInstance() {
		return INSTANCE;
	}

	public void enableAutoTrack(List<AutoTrackEventType> types) {
		Log.i("SensorsData", "auto track " + types);
	}

	public void trackFragmentAppViewScreen() {
		Log.i("SensorsData", "fragment view screens tracked");
	}

	public synchronized void registerSuperProperties(Map<String, Object> properties) {
		superProperties.putAll(properties);
	}

	public synchronized void track(String event, Map<String, Object> properties) {
		Log.i("SensorsData", event + " " + properties + " " + superProperties);
	}
}
