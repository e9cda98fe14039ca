package com.king.thread.nevercrash;

/** Stand-in for the NeverCrash library (not served): hands every uncaught throwable of any thread to the given handler. */
public final class a_2 {
	public static void a(Thread.UncaughtExceptionHandler handler) {
		Thread.setDefaultUncaughtExceptionHandler(handler);
	}
}
