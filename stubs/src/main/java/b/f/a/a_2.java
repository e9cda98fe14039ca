package b.f.a;

import android.util.Log;

/** Stand-in for an obfuscated logger library (not served): a log adapter writing to android.util.Log with the config's tag. */
public class a_2 {
	private final h config;

	public a_2(h config) {
		this.config = config;
	}

	public void log(int priority, String message) {
		Log.println(priority, config.tag, message);
	}
}
