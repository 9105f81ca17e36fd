/*
 * Holds one photo's image strings at four sizes, its id, main-photo and approval flags, and a
 * local delete mark. The two int flags start at -1 to mean not yet set. isPhotoValid needs both
 * flags set, while isPhotoMain and isPhotoApproved are true only for the value 1.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

public class PhotosModel extends DocumentObject {

	private static final long serialVersionUID = -5109764903229185122L;
	
	private String mSmall = null;
	private String mMedium = null;
	private String mLarge = null;
	private String mXtraLarge = null;
	private long mPhotoId = 0;
	/**
	 * -1 marks the flag as unset; setMain accepts any int, but only 1 counts as main.
	 */
	private int mMain = -1;
	private int mApproved = -1;
	/**
	 * Set and read only through setMarkedToDelete and isMarkedToDelete, independent of the photo's
	 * other fields.
	 */
	private boolean isMarkedToDelete = false;
	
	public PhotosModel() {
		
		super("photos_model");
	}
	
	public String getSmall() {
	
		return mSmall;
	}
	
	public void setSmall(String small) {
	
		mSmall = small;
	}
	
	public String getMedium() {
	
		return mMedium;
	}
	
	public void setMedium(String medium) {
	
		mMedium = medium;
	}
	
	public String getLarge() {
	
		return mLarge;
	}
	
	public void setLarge(String large) {
	
		mLarge = large;
	}
	
	public String getXtraLarge() {
	
		return mXtraLarge;
	}
	
	public void setXtraLarge(String xtraLarge) {
	
		mXtraLarge = xtraLarge;
	}
	
	public boolean hasXtraLargeImage() {
	
		// Null, the empty string and any string of three characters or fewer all count as no
		// extra-large image.
		return mXtraLarge != null && mXtraLarge.length() > 3;
	}
	
	public long getPhotoId() {
	
		return mPhotoId;
	}
	
	public void setPhotoId(long photoId) {
	
		mPhotoId = photoId;
	}
	
	public void setMain(int main) {
	
		mMain = main;
	}
	
	public boolean isPhotoMain() {
	
		return mMain == 1;
	}
	
	public void setApproved(int approved) {
	
		mApproved = approved;
	}
	
	public boolean isMarkedToDelete() {
	
		return isMarkedToDelete;
	}
	
	public void setMarkedToDelete(boolean isMarkedToDelete) {
	
		this.isMarkedToDelete = isMarkedToDelete;
	}
	
	public boolean isPhotoValid() {
	
		// A photo with either flag still at -1 is invalid; 0 and 1 both count as set, so an
		// unapproved, non-main photo can still be valid.
		return mApproved != -1 && mMain != -1;
	}
	
	public boolean isPhotoApproved() {
	
		return mApproved == 1;
	}
}
