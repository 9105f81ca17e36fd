/*
 * Stores an address, a postcode and a latitude and longitude kept as strings, all null until set;
 * MaleforceModel.getUserDesiredLocation fills only the two coordinates.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

public class LocationModel extends DocumentObject {
	private static final long serialVersionUID = -8810032650066163907L;
	private String mAddress;
	private String mPostcode;
	/**
	 * Coordinates are strings, so no range or number format is checked here.
	 */
	private String mLatitude;
	private String mLongitude;

	public LocationModel() {
		super(MaleforceModel.LOCATION_MODEL);
		mAddress = null;
		mPostcode = null;
		mLatitude = null;
		mLongitude = null;
	}

	public void setAddress(String address) {
		mAddress = address;
	}

	public String getAddress() {
		return mAddress;
	}

	public void setLatitude(String latitude) {
		mLatitude = latitude;
	}

	public String getLatitude() {
		return mLatitude;
	}

	public void setLongitude(String longitude) {
		mLongitude = longitude;
	}

	public String getLongitude() {
		return mLongitude;
	}

	public void setPostcode(String postcode) {
		mPostcode = postcode;
	}

	public String getPostcode() {
		return mPostcode;
	}

	/**
	 * True only for a non-null, non-empty postcode; both "" and null give false.
	 */
	public boolean hasPostcode() {
		return mPostcode != null && mPostcode.length() > 0;
	}
}
