package com.sensorsdata.analytics.android.sdk;

import android.view.View;

/** Stand-in for the SensorsData SDK's click tracker (the SDK is served only as .aar): tracks the click as an event. */
public class SensorsDataAutoTrackHelper {
	/**
	 * Ignores the view, unlike the SDK, which records the view's element properties with
	 * $AppClick.
	 */
	public static void trackViewOnClick(View view) {
		SensorsDataAPI.sharedInstance().track("$AppClick", null);
	}
}
