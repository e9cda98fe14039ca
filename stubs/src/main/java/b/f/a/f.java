package b.f.a;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for an obfuscated logger library (not served): the logger facade, writing each message to every adapter added. */
public final class f {
	private static final List<a_2> adapters = new CopyOnWriteArrayList<>();

	public static void a(a_2 adapter) {
		adapters.add(adapter);
	}

	public static void d(String message) {
		for (a_2 adapter : adapters) {
			adapter.log(Log.DEBUG, message);
		}
	}
}
