package com.chineseall.gluepudding.ad;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.chineseall.gluepudding.ad.interfaces.ADData;
import com.chineseall.gluepudding.ad.interfaces.ADListenerAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in ad network (ad SDKs and servers can't be had here): an ad of the configured channel with no image, loaded
 * at once; an exposure posts the sticky statistic (action 2); a tap is an ad click. It draws on no view.
 */
public class ADProxy {
	private final String adType;
	private final String channelCode;
	private final String channel;
	private ADListenerAdapter listener;

	ADProxy(String adType, String channelCode, String channel) {
		this.adType = adType;
		this.channelCode = channelCode;
		this.channel = channel;
	}

	public void setParentView(ViewGroup parent) {
	}

	public void setSkipView(View skipView) {
	}

	public void setListener(ADListenerAdapter listener) {
		this.listener = listener;
	}

	public void loadAD(Activity activity, Application application) {
		listener.onADLoaded(new ADData() {
			@Override
			public String getImage() {
				return null;
			}

			@Override
			public String getChannel() {
				return channel;
			}
		});
	}

	public void onExposured(View view) {
		EventBus.getDefault().postSticky(new ADStatisticsMessage(2, "TYPE_IMAGE", adType, channelCode));
	}

	public boolean onClicked(View view) {
		listener.onAdClick();
		return true;
	}
}
