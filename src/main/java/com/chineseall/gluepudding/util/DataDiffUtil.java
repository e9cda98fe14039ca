/*
 * Replaces an ArrayAdapter's items with a new list. For each new item, the first old item that the
 * callback finds equal in both identity and content is reused.
 */
package com.chineseall.gluepudding.util;

import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class DataDiffUtil {

	public interface ItemSameCallBack<T> {
		boolean isItemSame(T oldItem, T newItem);

		boolean isContentSame(T oldItem, T newItem);
	}

	public static <T> void diffResult(ArrayAdapter<T> adapter, List<T> newList, ItemSameCallBack<T> callBack) {
		List<T> result = new ArrayList<>();
		for (T newItem : newList) {
			T kept = newItem;
			for (int i = 0; i < adapter.getCount(); i++) {
				T oldItem = adapter.getItem(i);
				// Reusing the old instance keeps its object. For example, old [A1, B1] and new
				// [A1', C1], where A1' matches A1, give [A1, C1].
				if (callBack.isItemSame(oldItem, newItem) && callBack.isContentSame(oldItem, newItem)) {
					kept = oldItem;
					break;
				}
			}
			result.add(kept);
		}
		// Auto-notify is turned off so that clear and addAll raise one change notification, not
		// two. notifyDataSetChanged turns it back on.
		adapter.setNotifyOnChange(false);
		adapter.clear();
		adapter.addAll(result);
		adapter.notifyDataSetChanged();
	}
}
