/*
 * Saves the body hair option chosen in a dialog list into the logged-in user's model, using the
 * clicked index into the values array, then refreshes the personal info.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class BodyHairClickListener implements DialogInterface.OnClickListener {
	
	final private String[] values;
	private UserProfileView userView;

	BodyHairClickListener(UserProfileView uv, String[] values) {
		userView = uv;
		this.values = values;
	}

	public final void onClick(DialogInterface dialog, int which) {		
		
		userView.loginModel.getUserModel().setBodyHair(values[which]);
		
		userView.updatePersonalInfo();
	}
}
