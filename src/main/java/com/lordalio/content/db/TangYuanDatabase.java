/*
 * SQLite helper for tangyuan.db at schema version 1. It holds the cookie table and owns the
 * CookieDao bound to it.
 */
package com.lordalio.content.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TangYuanDatabase extends SQLiteOpenHelper {
	/**
	 * The DAO holds this helper and opens a readable or writable database on each call.
	 */
	private final CookieDao cookieDao = new CookieDao(this);

	TangYuanDatabase(Context context) {
		super(context, "tangyuan.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Making name the primary key is what CookieDao's replace-on-conflict insert relies on.
		db.execSQL("CREATE TABLE cookie (name TEXT PRIMARY KEY, value TEXT, domain TEXT, path TEXT, expires INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public CookieDao getCookieDao() {
		return cookieDao;
	}
}
