/*
 * Shows one home-page module as a paged vertical book list, with its title taken from the
 * response. The module id comes from the launch intent, and a shared page counter drives loading:
 * refresh sets it to 0, load-more raises it by one, and a failed load gives a raised page back.
 * Each result from the presenter is either diffed against the rows already shown, on a refresh, or
 * appended.
 */
package com.lordalio.module.portlet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

import com.chineseall.gluepudding.util.DataDiffUtil;
import com.lordalio.base.ActivityComponent;
import com.lordalio.base.BaseRvActivity;
import com.lordalio.content.bean.portlet.HomePortletResult;
import com.lordalio.module.common.router.IntentRouter;
import com.lordalio.module.portlet.adapter.VerticalBookListAdapter;
import com.lordalio.module.portlet.view.BookListView;
import com.lordalio.module.portlet.presenter.BookListPresenter;
import com.quanben.book.R;

public class BookListActivity extends BaseRvActivity<BookListPresenter, HomePortletResult.BookInfo> implements BookListView {

    /**
     * Read from the module_id extra; the screen finishes when the extra is absent.
     */
    private String moduleId;

    @Override
    protected void setupComponent(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public void complete() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    protected void initData() {
        initAdapter(VerticalBookListAdapter.class, true, true);
        mPresenter.loadModule(page, moduleId);
    }

    /**
     * Puts the id under the same module_id key that readIntentExtras reads.
     */
    public static void start(Context context, String moduleId) {
        Intent intent = new Intent(context, BookListActivity.class).putExtra("module_id", moduleId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_booklist;
    }

    @Override
    protected void readIntentExtras() {
        page = 0;
        moduleId = getIntent().getStringExtra("module_id");
        if (moduleId == null) this.finish();
    }

    @Override
    protected void initViews() {
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onItemClick(int position) {
        HomePortletResult.BookInfo item = mAdapter.getItem(position);
        IntentRouter.open(mContext, item.getTarget());
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        page++;
        mPresenter.loadModule(page, moduleId);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 0;
        mPresenter.loadModule(page, moduleId);
    }

    @Override
    public void showError(Exception e) {
        mRecyclerView.setRefreshing(false);
        // A failed load-more gives its page back, so the next one asks for it again.
        if (page > 0) page--;
    }

    @Override
    public void onModuleLoaded(HomePortletResult.ModuleBean data) {
        hideLoading();
        mRecyclerView.setRefreshing(false);
        // A null module only stops the spinners; the title and rows stay as they were.
        if (data == null) return;
        titleView.setText(data.name);
        ((VerticalBookListAdapter) mAdapter).setImageOrientation(data.image_orientation);
        // Diffing runs only for page 0 while rows are already shown, which is a refresh. A first
        // load into an empty list is appended, and so is every later page, which lands after the
        // current rows.
        if (mAdapter.getCount() > 0 && page == 0) {
            DataDiffUtil.diffResult(mAdapter, data.data, new DataDiffUtil.ItemSameCallBack<HomePortletResult.BookInfo>() {
                @Override
                public boolean isContentSame(HomePortletResult.BookInfo oldItem, HomePortletResult.BookInfo newItem) {
                    // Rows with the same non-null name count as unchanged content; a null name on
                    // either side counts as changed.
                    if (oldItem.name != null && newItem.name != null && oldItem.name.equals(newItem.name)) {
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean isItemSame(HomePortletResult.BookInfo oldItem, HomePortletResult.BookInfo newItem) {
                    // Two rows are the same item only when both carry pinned_item_info with equal
                    // ids, so a row without pinned_item_info never matches any other row.
                    if (oldItem != null && newItem != null && oldItem.pinned_item_info != null &&
                            newItem.pinned_item_info != null && oldItem.pinned_item_info.id.equals(newItem.pinned_item_info.id)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        } else {
            mAdapter.addAll(data.data);
        }
    }
}
