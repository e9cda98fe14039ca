package com.chineseall.gluepudding.ad;

/** Stand-in for the ad networks' factory (their SDKs and servers can't be had here): every network is the plain ADProxy. */
public class ADProxyFactory {
	public static ADProxy create(String adType, String channelCode, String adCode, String channel) {
		return new ADProxy(adType, channelCode, channel);
	}
}
