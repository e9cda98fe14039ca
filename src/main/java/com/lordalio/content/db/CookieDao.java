/*
 * Stores HTTP cookies in the cookie table and rebuilds a BasicCookieStore from the ones still
 * valid. The expiry is kept as absolute epoch milliseconds, so reads compare it directly with the
 * current time.
 */
package com.lordalio.content.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordalio.content.db.model.LocalCookie;

import java.util.Date;

import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

public class CookieDao {
	private final TangYuanDatabase database;

	CookieDao(TangYuanDatabase database) {
		this.database = database;
	}

	public BasicCookieStore getCookieStoreByLocalCookies() {
		BasicCookieStore store = new BasicCookieStore();
		// Only rows whose expiry lies after now are read, so expired cookies stay in the table but
		// never come back.
		try (Cursor c = database.getReadableDatabase().rawQuery(
				"SELECT name, value, domain, path, expires FROM cookie WHERE expires > ?",
				new String[]{String.valueOf(System.currentTimeMillis())})) {
			while (c.moveToNext()) {
				BasicClientCookie cookie = new BasicClientCookie(c.getString(0), c.getString(1));
				cookie.setDomain(c.getString(2));
				cookie.setPath(c.getString(3));
				cookie.setExpiryDate(new Date(c.getLong(4)));
				store.addCookie(cookie);
			}
		}
		return store;
	}

	public void insertOrUpdateCookie(LocalCookie cookie) {
		ContentValues values = new ContentValues();
		values.put("name", cookie.getName());
		values.put("value", cookie.getValue());
		values.put("domain", cookie.getDomain());
		values.put("path", cookie.getPath());
		// maxAge is in seconds. For example, maxAge 3600 stores an expiry one hour from now. 1000L
		// keeps the multiplication in long, and a maxAge of 0 or less gives a cookie that is
		// already expired for reads.
		values.put("expires", System.currentTimeMillis() + cookie.getMaxAge() * 1000L);
		// name is the primary key, so a cookie with an existing name replaces that row whatever
		// its domain or path.
		database.getWritableDatabase().insertWithOnConflict("cookie", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void deleteCookieByName(String name) {
		database.getWritableDatabase().delete("cookie", "name = ?", new String[]{name});
	}

	public void deleteCookiesExcept(String name) {
		// Deletes every row except the named cookie.
		database.getWritableDatabase().delete("cookie", "name <> ?", new String[]{name});
	}
}
