/*
 * Keeps one lazily created shared instance that remembers the last activity passed to
 * setCurrentActivity; the application sets it whenever an activity resumes.
 */
package com.lordalio.application;

import android.app.Activity;

public class ActivityTracker {
	 
	static ActivityTracker instance ;
	 
	public static ActivityTracker getInstance() {
		if (instance == null) {
			instance = new ActivityTracker();
		}
		return instance;
	}
 
	private Activity currentActivity ;
 
	public void setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}
 
	public Activity getCurrentActivity() {
		return currentActivity;
	}
}
