/*
 * Stores the clicked dialog index directly as the user's into value, so item order must match the
 * stored codes, then refreshes the personal info.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class IntoClickListener implements DialogInterface.OnClickListener {
	
	private UserProfileView userView;

	IntoClickListener(UserProfileView uv) {
		this.userView = uv;
	}

	public final void onClick(DialogInterface dialog, int which) {
		userView.loginModel.getUserModel().setInto(which);
		
		userView.updatePersonalInfo();
	}
}
