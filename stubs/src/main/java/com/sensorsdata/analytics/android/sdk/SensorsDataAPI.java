package com.sensorsdata.analytics.android.sdk;

import android.util.Log;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SensorsData analytics SDK (served only as .aar): logs the super properties and events it is
 * given under the tag "SensorsData"; nothing is sent.
 */
public class SensorsDataAPI {
	public enum AutoTrackEventType { APP_START, APP_END, APP_VIEW_SCREEN }

	private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

	public static SensorsDataAPI sharedInstance() {
		return INSTANCE;
	}

	/**
	 * Empty here; the SensorsData SDK turns on automatic tracking of these event types.
	 */
	public void enableAutoTrack(List<AutoTrackEventType> types) {
	}

	public void trackFragmentAppViewScreen() {
	}

	public void registerSuperProperties(Map<String, Object> properties) {
		Log.i("SensorsData", "super properties " + properties);
	}

	public void track(String event, Map<String, Object> properties) {
		Log.i("SensorsData", event + " " + properties);
	}
}
