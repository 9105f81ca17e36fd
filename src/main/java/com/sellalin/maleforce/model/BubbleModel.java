package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

/**
 * A map bubble: how many members or places sit at one point. Coordinates are kept as given.
 */
public class BubbleModel extends DocumentObject {
	private static final long serialVersionUID = 4431768201759318622L;
	private Integer mNumber;
	private String mLatitude;
	private String mLongitude;

	public BubbleModel() {
		super(MaleforceModel.BUBBLE_MODEL);
	}

	public void setNumber(Integer number) {
		mNumber = number;
	}

	public Integer getNumber() {
		return mNumber;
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
}
