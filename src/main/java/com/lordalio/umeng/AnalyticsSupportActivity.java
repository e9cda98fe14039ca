/*
 * A base activity that puts a Toolbar above every layout set by resource id: a vertical
 * LinearLayout holds titleBar first, then the inflated layout. titleBar stays null until
 * setContentView runs.
 */
package com.lordalio.umeng;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toolbar;

public class AnalyticsSupportActivity extends Activity {
	protected Toolbar titleBar;

	@Override
	public void setContentView(int layoutResID) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		titleBar = new Toolbar(this);
		root.addView(titleBar);
		getLayoutInflater().inflate(layoutResID, root);
		super.setContentView(root);
	}

	public View findView(int id) {
		return findViewById(id);
	}
}
