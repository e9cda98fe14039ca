/*
 * Despite its name, this is not an Activity. initOpen opens the IM client for the signed-in user
 * through LCChatKit and only logs an open error.
 */
package com.lordalio.chatkit.activity;

import android.content.Context;

import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.callback.AVIMClientCallback;

import com.lordalio.chatkit.LCChatKit;
import com.lordalio.module.user.UserManager;

public class LCIMConversationActivity {
	public static void initOpen(Context context, boolean showConversation) {
		String userId = UserManager.getInstance().getUserId();
		// A null user id means no signed-in user, so no connection is made.
		if (userId == null) return;
		LCChatKit.getInstance().open(userId, new AVIMClientCallback() {
			@Override
			public void done(AVIMClient client, AVIMException e) {
				if (e != null) e.printStackTrace();
			}
		});
	}
}
