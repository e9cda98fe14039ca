/*
 * Fixes the order of an activity's startup, so that subclasses fill in the steps and never reorder
 * them.
 */
package com.lordalio.base;

import android.app.Activity;
import android.os.Bundle;

import com.lordalio.application.TangYuanApp;

public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first so that views exist before subclasses look them up.
		// BaseRvActivity relies on this to find its title and list.
		setContentView(getLayoutResId());
		// Injection comes before readIntentExtras, initViews and initData so that all three can
		// use the injected fields.
		setupComponent(((TangYuanApp) getApplication()).getAppComponent());
		readIntentExtras();
		initViews();
		initData();
	}

	protected abstract void setupComponent(ActivityComponent activityComponent);

	protected abstract int getLayoutResId();

	protected abstract void readIntentExtras();

	protected abstract void initViews();

	protected abstract void initData();
}
