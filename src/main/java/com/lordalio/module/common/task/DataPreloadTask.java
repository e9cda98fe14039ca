/*
 * Calls ApiClient.preloadAllFunctions once on a background thread. An IOException is printed and
 * otherwise ignored, and the task produces no result.
 */
package com.lordalio.module.common.task;

import android.content.Context;
import android.os.AsyncTask;

import com.lordalio.content.net.request.ApiClient;

import java.io.IOException;

public class DataPreloadTask extends AsyncTask<Void, Void, Void> {
	public DataPreloadTask(Context context) {
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			ApiClient.getInstance().preloadAllFunctions();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
