package b.f.a;

/** Stand-in for an obfuscated logger library (not served): the log format config, here only its tag. */
public class h {
	final String tag;

	private h(String tag) {
		this.tag = tag;
	}

	public static b_2 a() {
		return new b_2();
	}

	public static class b_2 {
		private String tag = "LOG";

		public b_2 a(String tag) {
			this.tag = tag;
			return this;
		}

		public h a() {
			return new h(tag);
		}
	}
}
