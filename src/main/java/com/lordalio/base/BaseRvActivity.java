/*
 * Generic list screen: P is the presenter type and T the adapter's item type. It wires the
 * pull-to-refresh list to overridable callbacks. Views are found in setContentView, which
 * BaseActivity calls first, and initAdapter must be called after that to build and attach the
 * adapter.
 */
package com.lordalio.base;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanben.book.R;

/**
 * A titled, paged list screen (layout with title_view and the pull-to-refresh list rv_list): a pull calls
 * onRefresh, reaching the end calls onLoadMore and a tap calls onItemClick with the row's position.
 */
public abstract class BaseRvActivity<P, T> extends BaseActivity {
	protected P mPresenter;
	/**
	 * Wraps the pull-to-refresh list. It is set in setContentView, so it is null before the layout
	 * is set.
	 */
	protected RefreshList mRecyclerView;
	protected ArrayAdapter<T> mAdapter;
	protected int page;
	protected Context mContext;
	protected TextView titleView;

	public static class RefreshList {
		public final PullToRefreshListView view;

		RefreshList(PullToRefreshListView view) {
			this.view = view;
		}

		public void setRefreshing(boolean refreshing) {
			// true shows the refresh spinner; false ends a refresh through onRefreshComplete.
			if (refreshing) view.setRefreshing(true);
			else view.onRefreshComplete();
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Views are found right after inflation. Without views with ids title_view and rv_list,
		// the title and the wrapped list are null.
		mContext = this;
		titleView = findViewById(R.id.title_view);
		mRecyclerView = new RefreshList(findViewById(R.id.rv_list));
	}

	protected void initAdapter(Class<? extends ArrayAdapter<T>> adapterClass, boolean refresh, boolean loadMore) {
		try {
			// The adapter class needs a public constructor that takes only a Context. Any
			// reflective failure becomes an IllegalStateException.
			mAdapter = adapterClass.getConstructor(Context.class).newInstance(this);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		final PullToRefreshListView list = mRecyclerView.view;
		list.setAdapter(mAdapter);
		// With refresh false, pulling is disabled even though the refresh listener is still set.
		list.setMode(refresh ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.DISABLED);
		list.setOnRefreshListener(refreshView -> onRefresh());
		// Without loadMore no last-item listener is set, so onLoadMore is never called.
		if (loadMore) list.setOnLastItemVisibleListener(this::onLoadMore);
		// Header rows shift the reported position, so the header count is subtracted. For example,
		// with one header, tapping the first item gives 0.
		list.setOnItemClickListener((parent, view, position, id) ->
				onItemClick(position - list.getRefreshableView().getHeaderViewsCount()));
	}

	protected void hideLoading() {
		mRecyclerView.setRefreshing(false);
	}

	public void onItemClick(int position) {
	}

	public void onLoadMore() {
	}

	public void onRefresh() {
	}
}
