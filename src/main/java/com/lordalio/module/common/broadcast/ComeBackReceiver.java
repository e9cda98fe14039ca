/*
 * Acts only on the com.lordalio.comeback action, opening FlashActivity with EXTRA_FROM_FLAG set to
 * true. The new-task flag is needed because the start comes from a receiver's context, which is
 * not an Activity.
 */
package com.lordalio.module.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lordalio.module.portlet.FlashActivity;

public class ComeBackReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.lordalio.comeback".equals(intent.getAction())) {
			context.startActivity(new Intent(context, FlashActivity.class)
					.putExtra("EXTRA_FROM_FLAG", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
