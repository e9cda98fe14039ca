/*
 * doInBackground posts the message and returns whether the post was accepted. onPostExecute runs
 * on the main thread and, on failure, queues a runnable that builds and executes a new task with
 * the same message, because an AsyncTask can be executed only once.
 */
package com.lordalio.module.portlet;

import android.content.Context;
import android.os.AsyncTask;

import com.chineseall.gluepudding.ad.ADStatisticsMessage;
import com.lordalio.content.net.request.ApiClient;
import com.lordalio.module.common.queue.QueueTaskManager;

/** Sends one ad statistic to the server; when that fails it is queued to be sent again once the network is back. */
public class AdStatisticsTask extends AsyncTask<Void, Void, Boolean> {
	private final Context context;
	private final ADStatisticsMessage message;

	public AdStatisticsTask(Context context, ADStatisticsMessage message) {
		this.context = context;
		this.message = message;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return ApiClient.getInstance().postAdStatistics(message);
	}

	@Override
	protected void onPostExecute(Boolean sent) {
		if (!sent) QueueTaskManager.getInstance().add(() -> new AdStatisticsTask(context, message).execute());
	}
}
