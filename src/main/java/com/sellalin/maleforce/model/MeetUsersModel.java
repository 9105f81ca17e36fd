/*
 * Records a meet choice per user ID, using MEET_NO, MEET_MAYBE or MEET_YES, in a map where a later
 * choice for the same ID replaces the earlier one.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

import java.util.HashMap;
import java.util.Set;

public class MeetUsersModel extends DocumentObject {
	public static final String MEET_USER_MODEL = "MeetUsersModel";
	public static final int MEET_NO = 1;
	public static final int MEET_MAYBE = 2;
	public static final int MEET_YES = 3;
	private static final long serialVersionUID = -7126151122941758611L;
	private HashMap mUserIds = null;
	
	public MeetUsersModel() {
		super(MEET_USER_MODEL);
		mUserIds = new HashMap();
	}
	
	public Set getUserIds() {
		return mUserIds.keySet();
	}

	public void addUserId(Long userId, Integer selection) {
		mUserIds.put(userId, selection);
	}
	
	public boolean hasRecords() {
		return mUserIds != null && mUserIds.size() > 0;
	}
	
	public int getUserSelection(Long userId) {
		// Returns -1 for an unknown ID: after addUserId(7L, MEET_YES), a lookup of 7 gives 3 and
		// of 8 gives -1. A null selection stored for an ID throws NullPointerException here on
		// unboxing.
		return mUserIds.containsKey(userId) ? ((Integer) mUserIds.get(userId)).intValue() : -1;
	}
}
