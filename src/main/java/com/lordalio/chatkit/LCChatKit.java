/*
 * Keeps one IM client for the app. open binds it to a user id and opens it; close shuts it and
 * forgets it.
 */
package com.lordalio.chatkit;

import android.content.Context;

import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.callback.AVIMClientCallback;

public class LCChatKit {
	private static final LCChatKit INSTANCE = new LCChatKit();
	private AVIMClient client;

	public static LCChatKit getInstance() {
		return INSTANCE;
	}

	/** The IM stand-in needs no application keys, so there is nothing to set up. */
	public static void initLeanCloud(Context context, String channel) {
	}

	public void open(String userId, AVIMClientCallback callback) {
		client = AVIMClient.getInstance(userId);
		client.open(callback);
	}

	public void close(AVIMClientCallback callback) {
		// With no open client, the callback is told done at once, with no client and no error.
		if (client == null) callback.done(null, null);
		else client.close(callback);
		// The field is cleared right away, without waiting for close to finish, so a later open
		// fetches a client again.
		client = null;
	}
}
