package com.sensorsdata.analytics.android.sdk;

/** Stand-in for the SensorsData SDK's marker annotation (the SDK is served only as .aar). */
public @interface SensorsDataInstrumented {
}
