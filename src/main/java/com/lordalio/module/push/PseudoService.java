/*
 * Returning START_STICKY asks the system to recreate the service after it is killed, and binding
 * is refused by returning null.
 */
package com.lordalio.module.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Keeps the app's process alive for the push connection; asks to be restarted when killed. */
public class PseudoService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
