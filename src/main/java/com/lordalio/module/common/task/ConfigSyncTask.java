/*
 * Runs the whole sync in doInBackground, off the main thread, and returns no result. The raw
 * config is stored before the advert is read, so the config survives failures in the advert steps,
 * and any exception is only printed.
 */
package com.lordalio.module.common.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lordalio.config.AppConfig;
import com.lordalio.content.bean.Advert;
import com.lordalio.content.cache.advert.AdvertCache;
import com.lordalio.content.net.request.ApiClient;
import com.lordalio.content.settings.AppSettings;

import java.io.File;
import java.nio.file.Files;

/**
 * Fetches the app config (ad switch, ad networks, splash duration, splash advert) and keeps it; the advert's
 * JSON goes to AppSettings and its image to DATA_PATH/advert.t.
 */
public class ConfigSyncTask extends AsyncTask<Void, Void, Void> {
	public ConfigSyncTask(Context context) {
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			String json = ApiClient.getInstance().getAppConfig();
			AppSettings.getInstance().setConfig(json);
			JsonElement advertJson = JsonParser.parseString(json).getAsJsonObject().get("advert");
			// A missing advert key or a JSON null skips AdvertCache and counts as no advert.
			Advert advert = advertJson == null || advertJson.isJsonNull() ? null : AdvertCache.load(advertJson.toString());
			if (advert != null && advert.image != null) {
				File file = new File(AppConfig.DATA_PATH, "advert.t");
				// Creates the data directory if needed, so the write does not fail when it is
				// absent.
				file.getParentFile().mkdirs();
				Files.write(file.toPath(), ApiClient.getInstance().getBytes(advert.image));
			}
			// Reached only after the image has been written, so a failed download leaves the
			// previously stored advert in place. When there is no advert, null is stored.
			AppSettings.getInstance().setAdvertData(advert == null ? null : advertJson.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
