/*
 * Holds one static, replaceable URL-to-body cache, which stays null until some code assigns it.
 */
package platform.http;

public class HttpSettings {

	public interface Cache {
		void put(String url, String body);

		String get(String url);
	}

	public static Cache cacheStore;
}
