/*
 * Singleton client for the app's API. It builds addresses under one base URL and sends them
 * through the shared HttpClient. Some calls are enqueued and their JSON goes to a
 * TYJsonResponseHandler; others run blocking and return the text. The enqueued methods return at
 * once and report on the main thread through the handler. The blocking ones throw IOException and
 * must not run on the Android main thread.
 */
package com.lordalio.content.net.request;

import com.chineseall.gluepudding.ad.ADStatisticsMessage;
import com.chineseall.gluepudding.network.TYJsonResponseHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lordalio.config.AdConfigHelper;
import com.lordalio.content.bean.customhistory.CustomHistoryData;
import com.lordalio.content.bean.portlet.AllFunctionBean;
import com.lordalio.content.bean.portlet.HomePortletResult;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import platform.http.HttpClient;

public class ApiClient {
	private static final ApiClient INSTANCE = new ApiClient();

	public static ApiClient getInstance() {
		return INSTANCE;
	}

	/** An API address: the server is the system property tangyuan.api.host, else port 8080 of this machine. */
	private static HttpUrl.Builder url(String path) {
		return HttpUrl.get(System.getProperty("tangyuan.api.host", "http://localhost:8080/")).newBuilder()
				.addPathSegments(path);
	}

	private static Call call(HttpUrl url, RequestBody post) {
		Request.Builder request = new Request.Builder().url(url);
		// A body makes the request a POST; without one it stays a GET.
		if (post != null) request.post(post);
		return HttpClient.getClient().newCall(request.build());
	}

	private static void get(HttpUrl url, final TYJsonResponseHandler<?> handler) {
		call(url, null).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				handler.onFailure(e);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// try-with-resources closes the response in both branches. A non-2xx status
				// becomes an IOException carrying the code, such as HTTP 404.
				try (Response r = response) {
					// This runs on OkHttp's thread; the handler moves the result to the main
					// thread itself.
					if (r.isSuccessful()) handler.onResponse(r.body().string());
					else handler.onFailure(new IOException("HTTP " + r.code()));
				}
			}
		});
	}

	public byte[] getBytes(String url) throws IOException {
		// Blocks until the whole body is read. A non-2xx code throws rather than returning the
		// error body.
		try (Response response = call(HttpUrl.get(url), null).execute()) {
			if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
			return response.body().bytes();
		}
	}

	private String getString(HttpUrl.Builder url) throws IOException {
		// The body is always decoded as UTF-8, whatever charset the response declares.
		return new String(getBytes(url.build().toString()), StandardCharsets.UTF_8);
	}

	public void getAllFunctions(TYJsonResponseHandler<AllFunctionBean> handler) {
		get(url("portlet/all_functions").build(), handler);
	}

	public void preloadAllFunctions() throws IOException {
		// The text is discarded; only the request itself and any IOException reach the caller.
		getString(url("portlet/all_functions"));
	}

	public void getModule(String moduleId, int page, TYJsonResponseHandler<HomePortletResult.ModuleBean> handler) {
		get(url("portlet/module").addQueryParameter("module_id", moduleId)
				.addQueryParameter("page", String.valueOf(page)).addQueryParameter("count", "20").build(), handler);
	}

	public void getCustomHistory(String customId, int offset, int count, TYJsonResponseHandler<CustomHistoryData> handler) {
		get(url("custom/history").addQueryParameter("id", customId).addQueryParameter("offset", String.valueOf(offset))
				.addQueryParameter("count", String.valueOf(count)).build(), handler);
	}

	public String getAppConfig() throws IOException {
		return getString(url("config"));
	}

	public String getUserInfo() throws IOException {
		return getString(url("user/info"));
	}

	public boolean postAdStatistics(ADStatisticsMessage message) {
		JsonObject body = new Gson().toJsonTree(message).getAsJsonObject();
		// The tally from AdConfigHelper is added as count. For example, reports of 3 and 1 for
		// this position and vendor send count 4.
		body.addProperty("count", AdConfigHelper.getCount(message.getAd_position(), message.getAd_vendor_id()));
		try (Response response = call(url("ad/statistics").build(),
				RequestBody.create(MediaType.get("application/json"), body.toString())).execute()) {
			return response.isSuccessful();
		} catch (IOException e) {
			return false;
		}
	}
}
