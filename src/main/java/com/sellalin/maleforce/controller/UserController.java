/*
 * Parses one user element into a UserModel and hands it to a UserCallback when the element closes.
 * Start creates the model and reads its attributes. Child handlers for shout, photos, audio, video
 * and gallery photos work on the same user field while the element is open. End passes the
 * finished model on and clears the field. The two constructors differ only in the element name
 * they match, with user as the default.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.UserModel;

public final class UserController extends ElementHandler {
	
	/**
	 * Receives every user this controller finishes; a null callback makes the call in onElementEnd
	 * throw, and that exception is swallowed there.
	 */
	private UserCallback callback = null;
	/**
	 * The user being built, set at element start and set back to null at element end.
	 */
	UserModel user = null;

	public UserController(UserCallback callback) {
		super("user");
		this.callback = callback;
		this.addChild(createShoutHandler());
		this.addChild(createPhotosHandler());
		this.addChild(createAudioHandler());
		this.addChild(createVideoHandler());
		this.addChild(createGalleryHandler());
	}
	
	public UserController(UserCallback callback, String strPath) {
		super(strPath);
		this.callback = callback;
		this.addChild(createShoutHandler());
		this.addChild(createPhotosHandler());
		this.addChild(createAudioHandler());
		this.addChild(createVideoHandler());
		this.addChild(createGalleryHandler());
	}

	@Override
	public final void onElementStart() {
		user = new UserModel();
		Long userId = this.getLongAttribute("id");
		// The profile name is read before the id check, so when the id is null the model keeps
		// only its profile name and every other attribute is skipped.
		user.setProfileName(this.getAttribute("profilename"));

		if (userId != null) {
			user.setId(this.getLongAttribute("id"));
			user.setAccountType(this.getIntAttribute("account_type"));
			user.setAccountExpireDate(this.getDateAttribute("account_expires_date"));
			user.setBan(this.getIntAttribute("ban"));
			user.setAge(this.getIntAttribute("age"));
			user.setInto(this.getIntAttribute("into"));
			user.setMobileVerified(this.getIntAttribute("mobile_verified"));
			user.setAccountVerified(this.getIntAttribute("account_verified"));
			user.setMobileVerificationMessage(this.getAttribute("mobile_verification_message"));
			user.setMobile(this.getAttribute("mobile"));
			user.setPrivateMobile(this.getAttribute("private_mobile"));
			user.setEmail(this.getAttribute("email"));
			user.setBirthday(this.getDateAttribute("birthday"));
			user.setCountry(this.getAttribute("country"));
			user.setDcStatus(this.getIntAttribute("dc_status"));
			user.setMood(this.getIntAttribute("mood"));
			user.setCurrentLocation(this.getAttribute("current_location"));
			user.setLocation(this.getAttribute("location"));
			user.setDistanceToMeText(this.getAttribute("distance"));
			user.setLatitude(this.getAttribute("latitude"));
			user.setLongitude(this.getAttribute("longitude"));
			user.setOnline(this.getIntAttribute("online"));
			user.setVenueName(this.getAttribute("venue_name"));
			user.setWalletBalance(this.getIntAttribute("wallet_balance"));
			user.setCallDate(this.getDateAttribute("call_date"));
			user.setCallDuration(this.getIntAttribute("duration"));
			user.setShareLocation(this.getIntAttribute("share_location"));
			user.setWeight(this.getIntAttribute("weight"));
			user.setHeight(this.getIntAttribute("height"));
			user.setBuild(this.getAttribute("build"));
			user.setEthnic(this.getAttribute("ethnic"));
			user.setBodyHair(this.getAttribute("body_hair"));
			user.setFacialHair(this.getAttribute("facial_hair"));
			user.setUnreadMessages(this.getIntAttribute("unread_messages"));
		}
		
	}
	
	@Override
	public final void onElementEnd() {
		try {
			// Exceptions from the callback do not leave this handler, and the user field is
			// cleared either way, so the next user element starts from a fresh model.
			callback.onUserLoaded(user);
		} catch (Exception ex) {}
		
		user = null;
		
	}



	private ElementHandler createShoutHandler() {
		return new ShoutParser(this, "shout");
	}

	private ElementHandler createPhotosHandler() {
		return new PhotosParser(this, "photos");
	}

	private ElementHandler createAudioHandler() {
		return new AudioParser(this, "audio");
	}

	private ElementHandler createVideoHandler() {
		return new VideoParser(this, "video");
	}

	private ElementHandler createGalleryHandler() {
		// Gallery uses a NoOpParser for the wrapper element and a GalleryPhotoParser for each
		// photo inside it, so photo elements are matched only inside gallery here.
		ElementHandler parser = new NoOpParser(this, "gallery");
		parser.addChild(new GalleryPhotoParser(this, "photo"));
		return parser;
	}

}
