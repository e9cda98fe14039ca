/*
 * Creates one shared instance on first use; the method is synchronized so concurrent first calls
 * all get the same object.
 */
package com.lordalio.module.push;

import android.content.Context;

public class TangyuanPushMessage {
	private static TangyuanPushMessage instance;

	public static synchronized TangyuanPushMessage shared(Context context) {
		if (instance == null) instance = new TangyuanPushMessage();
		return instance;
	}
}
