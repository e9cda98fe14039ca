/*
 * Adds titleBarView, which points to the toolbar once setContentView has run, and a TintManager
 * that colors the status bar and remembers the last color set.
 */
package com.lordalio.umeng;

import android.view.View;

public class TrackedBaseActivity extends AnalyticsSupportActivity {
	protected View titleBarView;
	protected TintManager tintManager = new TintManager();

	public class TintManager {
		private int color;

		public void setStatusBarTintColor(int color) {
			this.color = color;
			getWindow().setStatusBarColor(color);
		}

		public void setStatusBarAlpha(float alpha) {
			// Keeps the stored color's RGB and replaces its alpha: alpha 0.5 rounds to 128 (0x80),
			// so 0xFF336699 becomes 0x80336699.
			getWindow().setStatusBarColor((color & 0xFFFFFF) | Math.round(alpha * 255) << 24);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		titleBarView = titleBar;
	}

	public View getViewById(int id) {
		return findViewById(id);
	}
}
