/*
 * Gson shapes for a home portlet module. ModuleBean is what getModule returns: a name, an image
 * orientation string and its books.
 */
package com.lordalio.content.bean.portlet;

import java.util.List;

public class HomePortletResult {

	public static class PinnedItemInfo {
		public String id;
	}

	public static class BookInfo {
		public String name;
		public String cover;
		public PinnedItemInfo pinned_item_info;
		public String target;

		public String getTarget() {
			return target;
		}
	}

	public static class ModuleBean {
		public String name;
		public String image_orientation;
		public List<BookInfo> data;
	}
}
