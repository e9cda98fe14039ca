/*
 * Hands out the single ApiClient instance to presenters.
 */
package com.lordalio.base.module;

import com.lordalio.content.net.request.ApiClient;

public class ApiModule {
	public ApiClient provideApiClient() {
		return ApiClient.getInstance();
	}
}
