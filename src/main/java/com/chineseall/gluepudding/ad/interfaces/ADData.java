/*
 * What a loaded ad hands to ADListenerAdapter.onADLoaded: its image and its channel.
 */
package com.chineseall.gluepudding.ad.interfaces;

public interface ADData {
	String getImage();

	String getChannel();
}
