/*
 * Builds the single interceptor that stamps the ApiRequest.HEADERS onto every outgoing request.
 */
package com.lordalio.application.network;

import android.content.Context;

import com.chineseall.gluepudding.network.ApiRequest;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;

public class HttpInterceptorFactory {
	public HttpInterceptorFactory(Context context) {
	}

	public List<Interceptor> create() {
		return Collections.singletonList(chain -> {
			Request.Builder request = chain.request().newBuilder();
			// The map is read on each request, so values set by ApiRequest.init after setup still
			// apply. Null values are skipped because OkHttp rejects them. header replaces any
			// header of the same name.
			for (Map.Entry<String, String> header : ApiRequest.HEADERS.entrySet()) {
				if (header.getValue() != null) request.header(header.getKey(), header.getValue());
			}
			return chain.proceed(request.build());
		});
	}
}
