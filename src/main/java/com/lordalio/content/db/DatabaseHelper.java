/*
 * Holds the app's one TangYuanDatabase. init must run before getInstance, which otherwise returns
 * null, and a second init replaces the instance.
 */
package com.lordalio.content.db;

import android.content.Context;

public class DatabaseHelper {
	private static DatabaseHelper instance;
	private final TangYuanDatabase database;

	private DatabaseHelper(TangYuanDatabase database) {
		this.database = database;
	}

	public static void init(Context context) {
		instance = new DatabaseHelper(new TangYuanDatabase(context));
	}

	public static DatabaseHelper getInstance() {
		return instance;
	}

	public TangYuanDatabase getTangYuanDatabase() {
		return database;
	}
}
