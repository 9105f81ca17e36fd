/*
 * Opens the registration screen from the login view for a result, using request code 29 so the
 * reply can be matched.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class RegistrationClickListener implements View.OnClickListener {
	private LoginView loginView;

	RegistrationClickListener(LoginView parent) {
		this.loginView = parent;
	}

	public final void onClick(View v) {
		loginView.openViewByNameForResult(RegistrationView.class.getSimpleName(),
				29);
	}
}
