/*
 * One history entry as Gson reads it: a title, a cover image and a target.
 */
package com.lordalio.content.bean.customhistory;

public class CustomHistoryItem {
	public String title;
	public String cover;
	public String target;
}
