/*
 * Builds one shared OkHttpClient whose interceptors are the configured list followed by exchange,
 * which adds the enable check, cookie handling and a cache for GET responses. setCookieJar and
 * setInterceptors drop the built client, so the next getClient call rebuilds it; clients handed
 * out earlier keep the interceptor list they were built with. All three methods are synchronized
 * on the class, so a rebuild never sees half-set state.
 */
package platform.http;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import b.f.a.f;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpClient {
	private static CookieJar cookieJar = CookieJar.NO_COOKIES;
	private static List<Interceptor> interceptors = Collections.emptyList();
	private static OkHttpClient client;

	public static synchronized void setCookieJar(CookieJar jar) {
		cookieJar = jar;
		client = null;
	}

	public static synchronized void setInterceptors(List<Interceptor> list) {
		interceptors = list;
		client = null;
	}

	public static synchronized OkHttpClient getClient() {
		if (client == null) {
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			// Interceptors from the list run before exchange, in list order.
			builder.interceptors().addAll(interceptors);
			client = builder.addInterceptor(HttpClient::exchange).build();
		}
		return client;
	}

	/**
	 * Sends the jar's cookies as the Cookie header and hands the jar each Set-Cookie header whole, as the value of
	 * one cookie. Keeps JSON bodies of GET responses in the cache and answers from it when the network fails.
	 */
	private static Response exchange(Interceptor.Chain chain) throws IOException {
		// Checked on every request, so while HttpManager reports disabled, each call fails with an
		// IOException before any cookie or cache work.
		if (!HttpManager.getInstance().isEnabled()) throw new IOException("HTTP is disabled");
		Request request = chain.request();
		HttpUrl url = request.url();
		StringBuilder cookies = new StringBuilder();
		for (Cookie cookie : cookieJar.loadForRequest(url)) {
			// Joins the cookies as name=value pairs separated by "; ": cookies a=1 and b=2 give
			// "a=1; b=2".
			cookies.append(cookies.length() > 0 ? "; " : "").append(cookie.name()).append('=').append(cookie.value());
		}
		// Replaces the request's Cookie header only when the jar returned cookies.
		if (cookies.length() > 0) request = request.newBuilder().header("Cookie", cookies.toString()).build();
		// Only GET responses are cached or answered from the cache; for other methods cache is
		// null and both steps are skipped.
		HttpSettings.Cache cache = "GET".equals(request.method()) ? HttpSettings.cacheStore : null;
		Response response;
		try {
			response = chain.proceed(request);
		} catch (IOException e) {
			// Looks up the exact URL string, query included. A hit becomes a 200 JSON response
			// built from the stored body; with no entry, the original exception is thrown.
			String cached = cache == null ? null : cache.get(url.toString());
			if (cached == null) throw e;
			return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("cached")
					.body(ResponseBody.create(MediaType.get("application/json"), cached)).build();
		}
		f.d(request.method() + " " + url + " " + response.code());
		List<Cookie> received = new ArrayList<>();
		for (String header : response.headers("Set-Cookie")) {
			// The name is the text before the first '=', the value is the whole header, and the
			// domain is the request's host.
			received.add(new Cookie.Builder().name(header.split("=")[0].trim()).value(header).domain(url.host()).build());
		}
		if (!received.isEmpty()) cookieJar.saveFromResponse(url, received);
		MediaType type = response.body().contentType();
		// Caches only successful responses whose content subtype is json, such as
		// application/json; a text/html page or a 404 passes through uncached.
		if (cache != null && response.isSuccessful() && type != null && "json".equals(type.subtype())) {
			// Calling string() consumes the body, so a new body is built from the same text for
			// the caller.
			String body = response.body().string();
			cache.put(url.toString(), body);
			return response.newBuilder().body(ResponseBody.create(type, body)).build();
		}
		return response;
	}
}
