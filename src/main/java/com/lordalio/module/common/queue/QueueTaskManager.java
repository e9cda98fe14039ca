/*
 * Holds tasks in a list until runQueued drains it. Draining happens in start when the network is
 * up, or on each onNetworkAvailable call after start. initQueueTask must come before getInstance
 * and onNetworkAvailable.
 */
package com.lordalio.module.common.queue;

import android.content.Context;

import com.chineseall.gluepudding.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/** Tasks that need the network and failed without it: they run again when the network comes back. */
public class QueueTaskManager {
	private static QueueTaskManager instance;
	private final Context context;
	private final List<Runnable> queue = new ArrayList<>();
	private boolean started;

	private QueueTaskManager(Context context) {
		this.context = context;
	}

	public static void initQueueTask(Context context) {
		instance = new QueueTaskManager(context);
	}

	public static QueueTaskManager getInstance() {
		return instance;
	}

	public void start() {
		started = true;
		if (NetworkUtil.isNetworkAvailable(context)) runQueued();
	}

	public synchronized void add(Runnable task) {
		queue.add(task);
	}

	public static void onNetworkAvailable() {
		if (instance.started) instance.runQueued();
	}

	private void runQueued() {
		List<Runnable> tasks;
		synchronized (this) {
			// Copies and clears the list under the lock, then runs the tasks outside it. A task
			// that re-adds itself therefore goes into the next batch, and add never waits on
			// running tasks.
			tasks = new ArrayList<>(queue);
			queue.clear();
		}
		for (Runnable task : tasks) task.run();
	}
}
