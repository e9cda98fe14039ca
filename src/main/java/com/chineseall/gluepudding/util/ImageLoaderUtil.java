/*
 * Entry point that sets up ImageLoadUtil with a context and keeps a show-image flag of its own.
 */
package com.chineseall.gluepudding.util;

import android.content.Context;

public class ImageLoaderUtil {
	private static boolean showImage = true;

	public static void initImageLoaderUtil(Context context) {
		ImageLoadUtil.init(context);
	}

	public static void setShowImage(boolean show) {
		showImage = show;
	}
}
