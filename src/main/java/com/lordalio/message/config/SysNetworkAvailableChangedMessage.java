/*
 * Carries one fixed flag, set at construction, saying whether the network is available.
 */
package com.lordalio.message.config;

public class SysNetworkAvailableChangedMessage {
	public final boolean available;

	public SysNetworkAvailableChangedMessage(boolean available) {
		this.available = available;
	}
}
