/*
 * One page of a custom column's history from ApiClient.getCustomHistory. has_more tells whether
 * another offset is worth requesting.
 */
package com.lordalio.content.bean.customhistory;

import java.util.List;

public class CustomHistoryData {
	private boolean has_more;
	private String customcolumn_name;
	private List<CustomHistoryItem> dailystory;

	public boolean isHas_more() {
		return has_more;
	}

	public String getCustomcolumn_name() {
		return customcolumn_name;
	}

	public List<CustomHistoryItem> getDailystory() {
		return dailystory;
	}
}
