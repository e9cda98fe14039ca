/*
 * Ads are on only when the config's ad_switch key is present and true. A missing key means off.
 */
package com.lordalio.config;

import com.google.gson.JsonElement;
import com.lordalio.content.settings.SettingsManager;

public class AdSwitch {
	public static boolean isEnabled() {
		JsonElement value = SettingsManager.getInstance().getConfig().get("ad_switch");
		return value != null && value.getAsBoolean();
	}
}
