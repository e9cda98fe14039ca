/*
 * Keeps the Application for the component graph.
 */
package com.lordalio.base.module;

import android.app.Application;

public class AppModule {
	private final Application application;

	public AppModule(Application application) {
		this.application = application;
	}
}
