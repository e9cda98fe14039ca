/*
 * Shared header map that HttpInterceptorFactory copies onto every request. init fills it with
 * platform, version, channel and device id.
 */
package com.chineseall.gluepudding.network;

import android.content.Context;

import com.chineseall.gluepudding.util.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class ApiRequest {
	/**
	 * LinkedHashMap keeps the order in which init puts the headers. A second init overwrites each
	 * key in place.
	 */
	public static final Map<String, String> HEADERS = new LinkedHashMap<>();

	public static void init(Context context, String versionName, String versionCode, String channel) {
		HEADERS.put("platform", "android");
		HEADERS.put("version_name", versionName);
		HEADERS.put("version_code", versionCode);
		HEADERS.put("channel", channel);
		HEADERS.put("device_id", DeviceUtil.getDeviceUniqueId(context));
	}
}
