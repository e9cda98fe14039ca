package di.core;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for a small dependency-injection library (not served): keeps the bindings it is given. */
public final class Injector {
	private static final Map<Class<?>, Object> bindings = new HashMap<>();

	public static void init(Builder builder) {
		bindings.putAll(builder.bindings);
	}

	public static class Builder {
		private final Map<Class<?>, Object> bindings = new HashMap<>();

		public <T> Builder bind(Class<T> type, T value) {
			bindings.put(type, value);
			return this;
		}
	}
}
