/*
 * Filled by AdvertCache.load with Gson, so the field names must match the JSON keys. Fields
 * missing from the JSON stay 0 or null.
 */
package com.lordalio.content.bean;

/** The splash advert: shown while status is 1 and now lies between starttime and endtime (seconds). */
public class Advert {
	public int status;
	public long starttime;
	public long endtime;
	public int duration;
	public String image;
	public String target;

	public int getStatus() {
		return status;
	}

	public long getStarttimeValue() {
		return starttime;
	}

	public long getEndtimeValue() {
		return endtime;
	}

	public int getDurationSeconds() {
		return duration;
	}

	public String getTarget() {
		return target;
	}
}
