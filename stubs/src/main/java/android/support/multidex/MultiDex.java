package android.support.multidex;

import android.content.Context;

/** Stand-in for the support library's MultiDex (not on Maven Central): a JVM runtime has one class path, so there is nothing to install. */
public final class MultiDex {
	/**
	 * The support library's install loads secondary dex files on runtimes without built-in
	 * multidex.
	 */
	public static void install(Context context) {
	}
}
