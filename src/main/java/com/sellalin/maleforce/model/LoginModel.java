/*
 * Holds login session state: token, status, user model, nickname, message and a list of hotlisted
 * user IDs. Being logged in depends on the token alone. logout clears the token, status and user,
 * while reset clears the ID list and then whatever the parent reset clears.
 */
package com.sellalin.maleforce.model;

import java.util.ArrayList;
import java.util.List;

public class LoginModel extends DataModel {
	private static final long serialVersionUID = -4820386198557192400L;
	public static final String LOGIN_DATA = "login_data";
	private UserModel mUserModel = null;
	private Integer mLoginStatus = null;
	private String mLoginToken = null;
	private String mNickName = null;
	private String mLoginMessage = null;
	/**
	 * IDs may repeat, since addHotlistUserId does no duplicate check.
	 */
	private ArrayList mHotlist = null;

	public LoginModel() {
		super(MaleforceModel.LOGIN_MODEL);
		mHotlist = new ArrayList();
	}

	public void setUserModel(UserModel userModel) {
		mUserModel = userModel;
	}

	public UserModel getUserModel() {
		return mUserModel;
	}

	public void setLoginStatus(Integer loginStatus) {
		mLoginStatus = loginStatus;
	}

	public Integer getLoginStatus() {
		return mLoginStatus;
	}

	public void setLoginToken(String loginToken) {
		mLoginToken = loginToken;
	}

	public String getLoginToken() {
		return mLoginToken;
	}

	public void setNickName(String nickName) {
		mNickName = nickName;
	}

	public String getNickName() {
		return mNickName;
	}

	public void setLoginMessage(String loginMessage) {
		mLoginMessage = loginMessage;
	}

	public String getLoginMessage() {
		return mLoginMessage;
	}

	/**
	 * A non-null token counts as logged in even if the status or user model is null.
	 */
	public boolean isLoggedIn() {
		return getLoginToken() != null;
	}

	/**
	 * The nickname, message and hotlist IDs survive logout.
	 */
	public void logout() {
		mLoginToken = null;
		mLoginStatus = null;
		mUserModel = null;
	}

	public void addHotlistUserId(Long userId) {
		mHotlist.add(userId);
	}

	public void removeHotlistUserId(Long userId) {
		// The Long argument selects ArrayList.remove(Object), not remove(int), so the first equal
		// ID is removed; an absent ID leaves the list unchanged.
		mHotlist.remove(userId);
	}

	public List getHotlist() {
		return mHotlist;
	}

	public void resetHotlist() {
		mHotlist.clear();
	}

	@Override
	public void reset() {
		mHotlist.clear();
		super.reset();
	}

}
