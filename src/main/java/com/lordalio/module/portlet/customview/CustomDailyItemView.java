/*
 * A FunctionItemView that has only the attribute constructor, so it is created from layouts.
 * setData shows a history item's cover and title, applies the orientation, and opens the item's
 * target through IntentRouter on tap; a repeat call replaces the click listener.
 */
package com.lordalio.module.portlet.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.lordalio.content.bean.customhistory.CustomHistoryItem;
import com.lordalio.module.common.router.IntentRouter;

public class CustomDailyItemView extends FunctionItemView {

	public CustomDailyItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(final CustomHistoryItem item, String orientation) {
		setImageOrientation(orientation);
		bind(item.cover, item.title);
		setOnClickListener(v -> IntentRouter.open(getContext(), item.target));
	}
}
