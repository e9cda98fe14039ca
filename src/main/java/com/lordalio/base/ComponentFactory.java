/*
 * Builder for ActivityComponent. Any module that is not set stays null inside the built component.
 */
package com.lordalio.base;

import com.lordalio.base.module.ApiModule;
import com.lordalio.base.module.AppModule;

public class ComponentFactory {
	public static Builder builder() {
		return new Builder();
	}

	public static class Builder {
		private AppModule appModule;
		private ApiModule apiModule;

		public Builder appModule(AppModule appModule) {
			this.appModule = appModule;
			return this;
		}

		public Builder apiModule(ApiModule apiModule) {
			this.apiModule = apiModule;
			return this;
		}

		/**
		 * Each build makes a new component that shares the given module objects.
		 */
		public ActivityComponent build() {
			return new ActivityComponent(appModule, apiModule);
		}
	}
}
