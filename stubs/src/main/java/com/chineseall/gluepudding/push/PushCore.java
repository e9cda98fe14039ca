package com.chineseall.gluepudding.push;

import android.content.Context;
import android.util.Log;

/** Stand-in for the push service's core (its server can't be had here): logs under the tag "Push". */
public class PushCore {
	public static void initPush(Context context) {
		Log.i("Push", "init " + context.getPackageName());
	}
}
