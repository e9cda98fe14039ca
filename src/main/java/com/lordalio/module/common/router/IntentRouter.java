/*
 * Turns a target string into an Intent, starts it, and reports whether anything was started. http
 * and https targets get a view intent. A tangyuan target picks an activity by its host and copies
 * query parameters into extras. A null target, any other scheme, or a missing or unknown host
 * returns false and starts nothing.
 */
package com.lordalio.module.common.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lordalio.module.portlet.AllFunctionActivity;
import com.lordalio.module.portlet.BookListActivity;
import com.lordalio.module.portlet.ChooseChannelActivity;
import com.lordalio.module.portlet.CustomHistoryActivity;

/**
 * Opens a target from the server's data: tangyuan://booklist?module_id=ID,
 * tangyuan://customhistory?customId=ID&orientation=O, tangyuan://allfunction, tangyuan://channel, or a web address
 * in the browser.
 */
public class IntentRouter {
	public static boolean open(Context context, String target) {
		if (target == null) return false;
		Uri uri = Uri.parse(target);
		Intent intent;
		if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
			intent = new Intent(Intent.ACTION_VIEW, uri);
		} else if (!"tangyuan".equals(uri.getScheme()) || uri.getHost() == null) {
			return false;
		} else if (uri.getHost().equals("booklist")) {
			intent = new Intent(context, BookListActivity.class).putExtra("module_id", uri.getQueryParameter("module_id"));
		} else if (uri.getHost().equals("customhistory")) {
			intent = new Intent(context, CustomHistoryActivity.class)
					.putExtra(CustomHistoryActivity.EXTRA_CUSTOM_ID, uri.getQueryParameter("customId"))
					.putExtra(CustomHistoryActivity.EXTRA_ORIENTATION, uri.getQueryParameter("orientation"));
		} else if (uri.getHost().equals("allfunction")) {
			intent = new Intent(context, AllFunctionActivity.class);
		} else if (uri.getHost().equals("channel")) {
			intent = new Intent(context, ChooseChannelActivity.class);
		} else {
			return false;
		}
		// A start from a non-Activity context, such as a receiver or the application, needs a new
		// task; when the context is an Activity, the new screen joins that Activity's task.
		if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}
}
