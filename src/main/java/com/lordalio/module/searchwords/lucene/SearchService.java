/*
 * onStartCommand stops the service at once and returns START_NOT_STICKY, so the system does not
 * recreate it after it is killed. Binding returns null.
 */
package com.lordalio.module.searchwords.lucene;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The local search service, started with the app; with no local books to index it stops at once. */
public class SearchService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
