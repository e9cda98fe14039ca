/*
 * Asks the media scanner to scan the DATA_DIR path, passing no MIME type and no completion
 * callback.
 */
package com.lordalio.module.common.task;

import android.media.MediaScannerConnection;

import com.chineseall.gluepudding.core.BaseApp;
import com.lordalio.config.AppConfig;

public class MediaScanRunnable implements Runnable {
	@Override
	public void run() {
		MediaScannerConnection.scanFile(BaseApp.getApp(), new String[]{AppConfig.DATA_DIR}, null, null);
	}
}
