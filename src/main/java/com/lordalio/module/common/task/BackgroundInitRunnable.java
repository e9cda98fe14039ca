/*
 * Does background start-up work: it creates the DATA_PATH directory tree, which does no harm if it
 * already exists, and calls startLogcat only when the app's isDebug flag is set.
 */
package com.lordalio.module.common.task;

import com.lordalio.application.TangYuanApp;
import com.lordalio.config.AppConfig;

import java.io.File;

public class BackgroundInitRunnable implements Runnable {
	private final TangYuanApp app;

	public BackgroundInitRunnable(TangYuanApp app) {
		this.app = app;
	}

	@Override
	public void run() {
		new File(AppConfig.DATA_PATH).mkdirs();
		if (app.isDebug) app.startLogcat();
	}
}
