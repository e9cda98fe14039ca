/*
 * Routes the broadcast's target extra through IntentRouter; when the extra is missing it is null
 * and nothing opens.
 */
package com.lordalio.module.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lordalio.module.common.router.IntentRouter;

public class PushIntentReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		IntentRouter.open(context, intent.getStringExtra("target"));
	}
}
