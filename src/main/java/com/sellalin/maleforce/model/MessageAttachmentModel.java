/*
 * Holds one message attachment: an id, a type string and three path strings. Its checks classify
 * the type and test whether each path is present.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

public class MessageAttachmentModel extends DocumentObject {
	private static final long serialVersionUID = -1860270312105383897L;
	Long    mId        = null;
	String  mType      = null;
	String  mSmallPhoto= null;
	String  mLargePhoto= null;
	String  mVideoPath = null;

	public MessageAttachmentModel() {
		super("message_attachment");
	}
	
	public Long getAttachmentId() {
		return mId;
	}

	public void setAttachmentId(Long id) {
		this.mId = id;
	}

	public String getType() {
		return mType;
	}

	public void setType(String type) {
		this.mType = type;
	}

	public String getSmallPhoto() {
		return mSmallPhoto;
	}

	public void setSmallPhoto(String smallPhoto) {
		this.mSmallPhoto = smallPhoto;
	}

	public String getLargePhoto() {
		return mLargePhoto;
	}

	public void setLargePhoto(String largePhoto) {
		this.mLargePhoto = largePhoto;
	}

	public String getVideoPath() {
		return mVideoPath;
	}

	public void setVideoPath(String videoPath) {
		this.mVideoPath = videoPath;
	}
	
	/**
	 * Compares the type without regard to case, so "Photo" and "PHOTO" both match; a null type
	 * gives false instead of throwing.
	 */
	public boolean isPhotoAttachment() {
		return mType != null && mType.equalsIgnoreCase("photo");
	}
	
	public boolean isVideoAttachment() {
		return mType != null && mType.equalsIgnoreCase("video");
	}
	/**
	 * A path counts as present when it is non-null and has at least one character, so a single
	 * space counts but an empty string does not; both photo checks below use the same rule.
	 */
	public boolean hasVideoPath() {
		return mVideoPath != null && mVideoPath.length() > 0;
	}
	public boolean hasSmallPhoto() {
		return mSmallPhoto != null && mSmallPhoto.length() > 0;
	}
	public boolean hasLargePhoto() {
		return mLargePhoto != null && mLargePhoto.length() > 0;
	}
	

}
