/*
 * A countdown text that shows the label followed by the whole seconds left, updating on each
 * second boundary until it reaches zero.
 */
package com.lordalio.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

public class ProgressSkipView extends TextView {
	private long end;
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			long left = Math.max(0, end - SystemClock.uptimeMillis());
			// Rounds up, so 2500 ms left shows 3.
			setText("跳过 " + (left + 999) / 1000);
			// Waits until the next whole second: with 2500 ms left it waits 500, with 2000 left it
			// waits 1000, and with 1000 left it waits 1000 and then shows 0 and stops.
			if (left > 0) postDelayed(this, (left - 1) % 1000 + 1);
		}
	};

	public ProgressSkipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void start(int millis) {
		end = SystemClock.uptimeMillis() + millis;
		// Removes any pending tick first, so a restart does not run two chains at once.
		removeCallbacks(tick);
		tick.run();
	}
}
