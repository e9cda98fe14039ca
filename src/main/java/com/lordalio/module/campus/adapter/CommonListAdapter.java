/*
 * Base list adapter that inflates every row from one layout, reuses rows through ViewHolder, and
 * leaves filling a row to the subclass's convert. getView gets or creates the holder for the
 * recycled view, then passes convert the holder together with the item at that position.
 */
package com.lordalio.module.campus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonListAdapter<T> extends BaseAdapter {
	protected final Context mContext;
	protected List<T> mDatas;
	private final int layoutId;

	public CommonListAdapter(Context context, List<T> datas, int layoutId) {
		this.mContext = context;
		this.mDatas = datas;
		this.layoutId = layoutId;
	}

	public void updateData(List<T> data) {
		mDatas = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so updateData(null) shows no rows instead of failing.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions, so the same id can belong to a different item after the data
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId);
		convert(holder, getItem(position));
		return holder.convertView;
	}

	public abstract void convert(ViewHolder holder, T item);
}
