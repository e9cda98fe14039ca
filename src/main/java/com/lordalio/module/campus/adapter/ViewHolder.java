/*
 * Row holder that attaches itself to its row view through the view's tag and caches child views by
 * id. get inflates a new row only when no recycled view is given; otherwise it reads the holder
 * back from the tag, so recycled views must have been created here.
 */
package com.lordalio.module.campus.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
	private final SparseArray<View> views = new SparseArray<>();
	final View convertView;

	private ViewHolder(View convertView) {
		this.convertView = convertView;
		convertView.setTag(this);
	}

	static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		// Inflating with attachToRoot false applies the parent's layout params but leaves
		// attaching the row to the list.
		return convertView == null ? new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
				: (ViewHolder) convertView.getTag();
	}

	public View getView(int id) {
		// A child that is found is looked up with findViewById once and then served from the
		// cache.
		View view = views.get(id);
		if (view == null) {
			view = convertView.findViewById(id);
			views.put(id, view);
		}
		return view;
	}
}
