package com.chineseall.gluepudding.push;

import android.content.BroadcastReceiver;
import android.util.Log;

/** Stand-in for the push service's client (its server can't be had here): no messages come, so its settings go unused. */
public class PushManager {
	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void setIntentReceiver(Class<? extends BroadcastReceiver> receiver) {
	}

	public void setPreferences(PushPreferences preferences) {
	}

	public void setPushMessage(Object message) {
	}

	public void forceReconnect() {
		Log.i("Push", "reconnect");
	}
}
