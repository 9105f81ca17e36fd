/*
 * Holds one on/off switch for each of five kinds of post, all on by default, and STATUS constants
 * that number those kinds from 1 to 5. No method here maps a STATUS value to its switch, so
 * callers choose the matching getter themselves.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

public class TwitterSettingsModel extends DocumentObject {

	private static final long serialVersionUID = -5336556427456290861L;
	
	/**
	 * Also passed to the superclass constructor as the model's name.
	 */
	public static final String TAG = "TwitterSettingsModel";
	/**
	 * Values 1 to 5 follow the order of the five switches below: shout, photo, video, audio,
	 * check-in.
	 */
	public static final int STATUS_SHOUT = 1;
	public static final int STATUS_PHOTO = 2;
	public static final int STATUS_VIDEO = 3;
	public static final int STATUS_AUDIO = 4;
	public static final int STATUS_CHECKIN = 5;
	/**
	 * Every switch defaults to true, so a new object enables all five kinds.
	 */
	private boolean isShoutEnabled = true;
	private boolean isPhotoEnabled = true;
	private boolean isVideoEnabled = true;
	private boolean isAudioEnabled = true;
	private boolean isCheckinEnabled = true;

	public TwitterSettingsModel() {

		super(TAG);
	}

	public boolean isCheckinEnabled() {

		return isCheckinEnabled;
	}

	public void setCheckinEnabled(boolean isCheckinEnabled) {

		this.isCheckinEnabled = isCheckinEnabled;
	}

	public boolean isShoutEnabled() {

		return isShoutEnabled;
	}

	public void setShoutEnabled(boolean isShoutEnabled) {

		this.isShoutEnabled = isShoutEnabled;
	}

	public boolean isPhotoEnabled() {

		return isPhotoEnabled;
	}

	public void setPhotoEnabled(boolean isPhotoEnabled) {

		this.isPhotoEnabled = isPhotoEnabled;
	}

	public boolean isVideoEnabled() {

		return isVideoEnabled;
	}

	public void setVideoEnabled(boolean isVideoEnabled) {

		this.isVideoEnabled = isVideoEnabled;
	}

	public boolean isAudioEnabled() {

		return isAudioEnabled;
	}

	public void setAudioEnabled(boolean isAudioEnabled) {

		this.isAudioEnabled = isAudioEnabled;
	}
}
