/*
 * Loads one page of a module through ApiClient and reports the outcome to BookListView. On success
 * it passes on the module and then calls complete. On failure it calls only showError, so complete
 * never follows an error.
 */
package com.lordalio.module.portlet.presenter;

import com.chineseall.gluepudding.network.TYJsonResponseHandler;
import com.lordalio.content.bean.portlet.HomePortletResult;
import com.lordalio.content.net.request.ApiClient;
import com.lordalio.module.portlet.view.BookListView;

public class BookListPresenter {
	private final BookListView view;
	private final ApiClient apiClient;

	public BookListPresenter(BookListView view, ApiClient apiClient) {
		this.view = view;
		this.apiClient = apiClient;
	}

	public void loadModule(int page, String moduleId) {
		// The presenter keeps no state between requests, so overlapping loads each report on their
		// own.
		apiClient.getModule(moduleId, page, new TYJsonResponseHandler<HomePortletResult.ModuleBean>() {
			@Override
			public void success(String body, HomePortletResult.ModuleBean bean) {
				view.onModuleLoaded(bean);
				view.complete();
			}

			@Override
			public void failure(Exception e) {
				view.showError(e);
			}
		});
	}
}
