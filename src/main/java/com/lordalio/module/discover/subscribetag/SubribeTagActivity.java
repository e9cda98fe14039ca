/*
 * A screen started for a result that sets RESULT_OK and closes when the confirm button is tapped.
 */
package com.lordalio.module.discover.subscribetag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lordalio.umeng.AnalyticsSupportActivity;
import com.quanben.book.R;

public class SubribeTagActivity extends AnalyticsSupportActivity {

	/**
	 * The caller receives the outcome in onActivityResult under requestCode; leaving with back
	 * gives the default RESULT_CANCELED.
	 */
	public static void startForResult(Activity activity, boolean firstLaunch, int requestCode) {
		activity.startActivityForResult(new Intent(activity, SubribeTagActivity.class)
				.putExtra("first_launch", firstLaunch), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// AnalyticsSupportActivity places this layout under its toolbar, and findView can only
		// find the button after this call.
		setContentView(R.layout.activity_subscribe_tag);
		findView(R.id.btn_confirm).setOnClickListener(v -> {
			setResult(RESULT_OK);
			finish();
		});
	}
}
