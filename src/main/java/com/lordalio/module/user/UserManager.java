/*
 * Holds the current user as a JSON object parsed from AppSettings' user_info when init runs, and
 * serves its id. Both methods are synchronized, so readers on other threads see the user that init
 * set.
 */
package com.lordalio.module.user;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lordalio.content.settings.AppSettings;

public class UserManager {
	private static final UserManager INSTANCE = new UserManager();
	private JsonObject user;

	public static UserManager getInstance() {
		return INSTANCE;
	}

	public synchronized void init(int flags) {
		String json = AppSettings.getInstance().getUserInfo();
		user = json == null ? null : JsonParser.parseString(json).getAsJsonObject();
	}

	public synchronized String getUserId() {
		// Returns null when no user is stored or when the object has no id field.
		return user == null || !user.has("id") ? null : user.get("id").getAsString();
	}
}
