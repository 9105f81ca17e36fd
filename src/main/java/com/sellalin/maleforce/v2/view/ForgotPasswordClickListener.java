/*
 * When the link is tapped, opens the login view's forgot-password dialog in its no-error state.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class ForgotPasswordClickListener implements View.OnClickListener {

	private LoginView loginView;

	ForgotPasswordClickListener(LoginView parent) {
		this.loginView = parent;
	}

	public final void onClick(View v) {
		loginView.showForgotPasswordDialog(false);
	}
}
