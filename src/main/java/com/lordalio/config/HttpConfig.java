/*
 * Installs the factory's interceptors on the shared HTTP client that ApiClient and ImageLoadUtil
 * call through.
 */
package com.lordalio.config;

import com.lordalio.application.network.HttpInterceptorFactory;

import platform.http.HttpClient;

public class HttpConfig {
	public static void init(HttpInterceptorFactory factory) {
		HttpClient.setInterceptors(factory.create());
	}
}
