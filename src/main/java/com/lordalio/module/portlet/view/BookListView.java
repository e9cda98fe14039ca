/*
 * The callbacks that BookListPresenter uses to report a loaded module, completion, or an error.
 */
package com.lordalio.module.portlet.view;

import com.lordalio.content.bean.portlet.HomePortletResult;

public interface BookListView {
	void complete();

	void showError(Exception e);

	void onModuleLoaded(HomePortletResult.ModuleBean data);
}
