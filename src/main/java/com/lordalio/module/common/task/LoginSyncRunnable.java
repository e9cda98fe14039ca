/*
 * Fetches the user info from the server, stores it in AppSettings, then reloads UserManager from
 * that stored copy. The order matters because init reads from AppSettings. An IOException from the
 * fetch skips both later steps.
 */
package com.lordalio.module.common.task;

import android.content.Context;

import com.lordalio.content.net.request.ApiClient;
import com.lordalio.content.settings.AppSettings;
import com.lordalio.module.user.UserManager;

import java.io.IOException;

public class LoginSyncRunnable implements Runnable {
	public LoginSyncRunnable(Context context) {
	}

	@Override
	public void run() {
		try {
			AppSettings.getInstance().setUserInfo(ApiClient.getInstance().getUserInfo());
			UserManager.getInstance().init(0);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
