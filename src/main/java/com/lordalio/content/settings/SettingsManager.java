/*
 * Reads the server config JSON kept by AppSettings and pulls typed values out of it. getConfig
 * parses the stored string again on every call and falls back to an empty object when no config is
 * stored, the text is malformed, or the value is not an object.
 */
package com.lordalio.content.settings;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class SettingsManager {
	private static final SettingsManager INSTANCE = new SettingsManager();

	public static SettingsManager getInstance() {
		return INSTANCE;
	}

	public JsonObject getConfig() {
		try {
			return JsonParser.parseString(AppSettings.getInstance().getConfig()).getAsJsonObject();
		} catch (RuntimeException e) {
			return new JsonObject();
		}
	}

	public int getSplashDuration() {
		// Example: {"splash_duration":3} gives 3, while a config without the key, or no config at
		// all, gives 0.
		JsonElement value = getConfig().get("splash_duration");
		return value == null ? 0 : value.getAsInt();
	}
}
