/*
 * Walks the launch path, printing each screen's class and visible texts to standard output:
 * splash, then the tag screen if the splash is still open, then home. texts gathers, depth first,
 * the text of every visible TextView in a view tree.
 */
package com.lordalio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordalio.module.discover.subscribetag.SubribeTagActivity;
import com.lordalio.module.portlet.FlashActivity;
import com.lordalio.module.portlet.HomeActivity;
import com.quanben.book.R;

import org.junit.Test;

/** Starts the app as a user does (see README) and prints each screen it shows. Not a test: surefire skips it. */
public class StartApp extends AppTest {

	private static String texts(View view) {
		// A hidden view hides its whole subtree, so nothing below it is printed.
		if (view.getVisibility() != View.VISIBLE) return "";
		if (view instanceof TextView) return " [" + ((TextView) view).getText() + "]";
		StringBuilder texts = new StringBuilder();
		// The instanceof check in the condition makes a plain non-text view give an empty string.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts.toString();
	}

	private static void print(Activity activity) {
		System.out.println("SCREEN " + activity.getClass().getSimpleName() + texts(activity.getWindow().getDecorView()));
	}

	@Test
	public void start() {
		FlashActivity flash = launch().get();
		print(flash);
		// 6 s of fake time lets the splash move on. If it is still open it has started the tag
		// screen, and confirming there and passing the result back leads home.
		idle(6000);
		if (!flash.isFinishing()) {
			SubribeTagActivity tags = next(SubribeTagActivity.class);
			print(tags);
			System.out.println("TAP 确定");
			tags.findViewById(R.id.btn_confirm).performClick();
			shadowOf(flash).receiveResult(tags.getIntent(), shadowOf(tags).getResultCode(), null);
		}
		print(next(HomeActivity.class));
	}
}
