/*
 * A single instance with no state, created eagerly and reached through getInstance.
 */
package com.lordalio.module.read.manager;

public class ReadingManager {
	private static final ReadingManager INSTANCE = new ReadingManager();

	public static ReadingManager getInstance() {
		return INSTANCE;
	}
}
