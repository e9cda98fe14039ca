/*
 * Ad event record that ApiClient.postAdStatistics turns into JSON with Gson, so the field names,
 * snake_case ones included, become the JSON keys. The position and vendor id also select the count
 * added to the body.
 */
package com.chineseall.gluepudding.ad;

public class ADStatisticsMessage {
	private final int actionType;
	public String type;
	private final String ad_position;
	private final String ad_vendor_id;

	public ADStatisticsMessage(int actionType, String type, String adPosition, String adVendorId) {
		this.actionType = actionType;
		this.type = type;
		this.ad_position = adPosition;
		this.ad_vendor_id = adVendorId;
	}

	public int getActionType() {
		return actionType;
	}

	public String getAd_position() {
		return ad_position;
	}

	public String getAd_vendor_id() {
		return ad_vendor_id;
	}
}
