/*
 * Reads ad settings from the synced config on every call, with no caching. It also keeps an
 * in-memory tally per position and vendor, which ApiClient.postAdStatistics adds to each report.
 * The tally lives only as long as the process.
 */
package com.lordalio.config;

import com.lordalio.content.settings.SettingsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad network of each ad position, from the synced config's ad_config
 * ({"location_splash": {"channel_code": "c1", "ad_code": "...", "channel": "CHANNEL_..."}}), and the count of ads
 * reported per position and vendor.
 */
public class AdConfigHelper {
	private static final Map<String, Integer> COUNTS = new HashMap<>();

	private static String value(String adType, String key) {
		try {
			// A missing object or key gives null inside the chain, and a non-string value throws;
			// both end in null, so callers must handle null.
			return SettingsManager.getInstance().getConfig().getAsJsonObject("ad_config").getAsJsonObject(adType)
					.get(key).getAsString();
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static String getChannelCode(String adType) {
		return value(adType, "channel_code");
	}

	public static String getAdCode(String adType, String channelCode) {
		return value(adType, "ad_code");
	}

	public static String getChannel(String adType, String channelCode) {
		return value(adType, "channel");
	}

	public static synchronized void report(String position, String vendorId, int count) {
		// Keys join position and vendor with a slash. For example, report("splash", "v1", 2)
		// called twice makes splash/v1 hold 4.
		COUNTS.merge(position + "/" + vendorId, count, Integer::sum);
	}

	public static synchronized int getCount(String position, String vendorId) {
		return COUNTS.getOrDefault(position + "/" + vendorId, 0);
	}
}
