/*
 * Pairs a matched user with the date of the match; both fields stay null until their setters are
 * called.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

import java.util.Date;

public class MatchModel extends DocumentObject {
	private static final long serialVersionUID = -7295032913982492546L;
	/**
	 * Read by MatchesModel.getSmallPhotoUrls, which needs it non-null.
	 */
	private UserModel mUser;
	private Date mMatchDate;

	public MatchModel() {
		super(MaleforceModel.MATCH_MODEL);
	}

	public UserModel getUser() {
		return mUser;
	}

	public void setUser(UserModel user) {
		mUser = user;
	}

	public Date getMatchDate() {
		return mMatchDate;
	}

	public void setMatchDate(Date date) {
		mMatchDate = date;
	}
}
