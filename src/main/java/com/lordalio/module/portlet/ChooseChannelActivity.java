/*
 * Only shows the act_choose_channel layout; every setup hook is left empty, so it reads no extras,
 * loads no data and binds no views.
 */
package com.lordalio.module.portlet;

import android.content.Context;
import android.content.Intent;

import com.lordalio.base.ActivityComponent;
import com.lordalio.base.BaseActivity;
import com.quanben.book.R;

public class ChooseChannelActivity extends BaseActivity {

    /**
     * Opens the screen with no extras, which matches readIntentExtras doing nothing.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChooseChannelActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setupComponent(ActivityComponent activityComponent) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.act_choose_channel;
    }

    @Override
    protected void readIntentExtras() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }
}
