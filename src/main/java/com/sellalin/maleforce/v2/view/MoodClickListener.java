/*
 * Stores the chosen mood as the dialog index plus one, so item 0 saves mood 1, then refreshes the
 * personal info.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class MoodClickListener implements DialogInterface.OnClickListener {
	private UserProfileView userView;

	MoodClickListener(UserProfileView uv) {
		this.userView = uv;
	}

	public final void onClick(DialogInterface dialog, int which) {
		userView.loginModel.getUserModel().setMood(which + 1);
		
		userView.updatePersonalInfo();
	}
}
