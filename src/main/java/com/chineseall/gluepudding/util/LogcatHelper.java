/*
 * Captures the device log to a file by running a logcat child process in time format. start and
 * stop are synchronized so that they pair up on one process.
 */
package com.chineseall.gluepudding.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class LogcatHelper {
	private final File dir;
	private Process process;

	private LogcatHelper(File dir) {
		this.dir = dir;
	}

	public static LogcatHelper getInstance(Context context, String dir) {
		return new LogcatHelper(new File(dir));
	}

	public synchronized void start() {
		// Calling start while logcat is already running does nothing, so only one process writes
		// at a time.
		if (process != null) return;
		dir.mkdirs();
		try {
			// Each start creates a new file named after the current millisecond, and stderr goes
			// into the same file.
			process = new ProcessBuilder("logcat", "-v", "time")
					.redirectOutput(new File(dir, "logcat-" + System.currentTimeMillis() + ".log"))
					.redirectErrorStream(true).start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public synchronized void stop() {
		if (process != null) {
			process.destroy();
			// Clearing the field lets a later start launch a new process.
			process = null;
		}
	}
}
