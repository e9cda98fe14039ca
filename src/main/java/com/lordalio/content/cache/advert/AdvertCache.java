/*
 * Turns stored advert JSON into an Advert; null input gives null.
 */
package com.lordalio.content.cache.advert;

import com.google.gson.Gson;
import com.lordalio.content.bean.Advert;

public class AdvertCache {
	public static Advert load(String json) {
		return json == null ? null : new Gson().fromJson(json, Advert.class);
	}
}
