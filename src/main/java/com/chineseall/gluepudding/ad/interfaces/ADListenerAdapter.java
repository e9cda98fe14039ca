/*
 * Ad callbacks with empty bodies, so a subclass overrides only the events it needs.
 */
package com.chineseall.gluepudding.ad.interfaces;

public class ADListenerAdapter {
	public void onAdClick() {
	}

	public void onAdDismiss() {
	}

	public void onADLoaded(ADData adData) {
	}

	public void onAdFailed(String message) {
	}
}
