/*
 * Hand-wired injector built by ComponentFactory. inject gives a BookListActivity a presenter
 * backed by the shared ApiClient.
 */
package com.lordalio.base;

import com.lordalio.base.module.ApiModule;
import com.lordalio.base.module.AppModule;
import com.lordalio.module.portlet.BookListActivity;
import com.lordalio.module.portlet.presenter.BookListPresenter;

public class ActivityComponent {
	private final AppModule appModule;
	private final ApiModule apiModule;

	ActivityComponent(AppModule appModule, ApiModule apiModule) {
		this.appModule = appModule;
		this.apiModule = apiModule;
	}

	public void inject(BookListActivity activity) {
		// Must run before the activity reads mPresenter. BaseActivity.onCreate calls
		// setupComponent ahead of initViews and initData.
		activity.mPresenter = new BookListPresenter(activity, apiModule.provideApiClient());
	}
}
