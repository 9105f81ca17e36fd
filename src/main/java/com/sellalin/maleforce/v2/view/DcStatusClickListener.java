/*
 * Maps a dialog choice to the user's status code: item 0 sets 3 and item 1 sets 2. The personal
 * info is refreshed only when the stored value actually changes.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class DcStatusClickListener implements DialogInterface.OnClickListener {
	private UserProfileView userView;

	DcStatusClickListener(UserProfileView uv) {

		this.userView = uv;

	}

	public final void onClick(DialogInterface dialog, int which) {
		// -1 is DialogInterface.BUTTON_POSITIVE, so a positive-button click changes nothing.
		if (which != -1) {
			if (which == 0
					&& userView.loginModel.getUserModel().getDcStatus() != 3) {

				userView.loginModel.getUserModel().setDcStatus(3);

			} else if (which == 1
					&& userView.loginModel.getUserModel().getDcStatus() != 2) {

				userView.loginModel.getUserModel().setDcStatus(2);

			} else {

				return;
			}

			userView.updatePersonalInfo();
		}
	}
}
