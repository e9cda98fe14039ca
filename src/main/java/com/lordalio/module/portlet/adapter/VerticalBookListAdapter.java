/*
 * ArrayAdapter of book infos whose rows are FunctionItemView instances built in code, each showing
 * a cover and a name laid out by the shared imageOrientation. Changing the orientation redraws
 * every row through notifyDataSetChanged.
 */
package com.lordalio.module.portlet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lordalio.content.bean.portlet.HomePortletResult;
import com.lordalio.module.portlet.customview.FunctionItemView;

public class VerticalBookListAdapter extends android.widget.ArrayAdapter<HomePortletResult.BookInfo> {
	private String imageOrientation;

	public VerticalBookListAdapter(Context context) {
		// Passes resource id 0 because getView is overridden and never inflates a layout.
		super(context, 0);
	}

	public void setImageOrientation(String imageOrientation) {
		this.imageOrientation = imageOrientation;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are, so the orientation is applied again on every bind,
		// not just at creation.
		FunctionItemView row = convertView == null ? new FunctionItemView(getContext()) : (FunctionItemView) convertView;
		HomePortletResult.BookInfo book = getItem(position);
		row.setImageOrientation(imageOrientation);
		row.bind(book.cover, book.name);
		return row;
	}
}
