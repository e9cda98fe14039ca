/*
 * onCreate sets up the portal's two buttons and starts the app's background tasks when
 * isAppStarted reports false. Last, it routes any advert target that the splash passed in.
 */
package com.lordalio.module.portlet;

import android.content.Intent;
import android.os.Bundle;

import com.lordalio.application.TangYuanApp;
import com.lordalio.module.common.router.IntentRouter;
import com.lordalio.umeng.AnalyticsSupportActivity;
import com.quanben.book.R;

/** The portal the splash opens: entries to all functions and to the channels; opens the advert's target when given. */
public class HomeActivity extends AnalyticsSupportActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		titleBar.setTitle(R.string.app_name);
		findView(R.id.btn_all_function).setOnClickListener(v -> startActivity(new Intent(this, AllFunctionActivity.class)));
		findView(R.id.btn_choose_channel).setOnClickListener(v -> ChooseChannelActivity.start(this));

		TangYuanApp app = (TangYuanApp) getApplication();
		if (!app.isAppStarted()) app.startBackgroundTasks();

		String target = getIntent().getStringExtra("EXTRA_ADVERT_TARGET");
		// Opened after the portal is built, so backing out of the target returns here. An unknown
		// target is ignored, because open's result is dropped.
		if (target != null) IntentRouter.open(this, target);
	}
}
