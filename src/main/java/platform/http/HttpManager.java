/*
 * Holds one shared HTTP on/off switch, whose volatile flag starts false and whose changes every
 * thread sees at once.
 */
package platform.http;

public class HttpManager {
	private static final HttpManager INSTANCE = new HttpManager();
	private volatile boolean enabled;

	public static HttpManager getInstance() {
		return INSTANCE;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
