/*
 * On click, starts a call to the shown profile's user through the profile screen.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class ProfileSecondaryClickListener implements View.OnClickListener {
	
	private MemberProfileView profileView;
	
	ProfileSecondaryClickListener(MemberProfileView view) {
		profileView = view;
	}

	@Override
	public final void onClick(View v) {
		profileView.callUser(profileView.user);
	}
}
