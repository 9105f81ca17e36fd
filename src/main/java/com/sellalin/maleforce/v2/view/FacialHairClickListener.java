/*
 * Saves the facial hair option chosen in a dialog list into the logged-in user's model, using the
 * clicked index into the values array, then refreshes the personal info.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class FacialHairClickListener implements DialogInterface.OnClickListener {
	final private String[] values;
	private UserProfileView userView;

	FacialHairClickListener(UserProfileView uv, String[] values) {
		this.userView = uv;
		this.values = values;
	}

	public final void onClick(DialogInterface dialog, int which) {		
		
		userView.loginModel.getUserModel().setFacialHair(values[which]);
		
		userView.updatePersonalInfo();
	}
}
