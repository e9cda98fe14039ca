/*
 * Gson shape of the portlet/all_functions response: navigation entries plus a carousel of banners.
 */
package com.lordalio.content.bean.portlet;

import java.util.List;

public class AllFunctionBean {
	private List<NavigationItem> navigation;
	private Carousel carousel;

	public List<NavigationItem> getNavigation() {
		return navigation;
	}

	public Carousel getCarousel() {
		return carousel;
	}

	public static class NavigationItem {
		public String name;
		public String icon;
		public String target;
	}

	public static class Banner {
		public String image;
		public String target;
	}

	public static class Carousel {
		/**
		 * Kept exactly as sent; a missing value reads as 0.
		 */
		private float carousel_proportion;
		private List<Banner> data;

		public float getCarousel_proportion() {
			return carousel_proportion;
		}

		public List<Banner> getData() {
			return data;
		}
	}
}
