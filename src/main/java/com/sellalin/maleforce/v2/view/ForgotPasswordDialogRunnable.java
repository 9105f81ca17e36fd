/*
 * Builds and shows the forgotten-password dialog for the login view. The error line appears only
 * when the dialog is built with the error flag. The submit button is wired to a listener that gets
 * the dialog and the input field, so it can close the dialog and read the typed value.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

final class ForgotPasswordDialogRunnable implements Runnable {
	
	private final boolean error;
	private LoginView loginView;

	ForgotPasswordDialogRunnable(LoginView parent, boolean isError) {
		this.loginView = parent;
		this.error = isError;
	}

	public final void run() {
		// custom dialog
		final Dialog dialog = new Dialog(this.loginView);
		dialog.setContentView(R.layout.forgotten_password_dialog);
		dialog.setTitle(R.string.enter_email_username);
		final TextView errorMessage = (TextView) dialog
				.findViewById(R.id.login_username_incorrect);
		if (this.error) {
			errorMessage.setVisibility(TextView.VISIBLE);
		} else {
			// With no error the line is shrunk to zero height and emptied as well as hidden,
			// because INVISIBLE alone would still keep its space in the layout.
			errorMessage.setHeight(0);
			errorMessage.setText(null);
			errorMessage.setVisibility(TextView.INVISIBLE);
		}
		final EditText paramInput = (EditText) dialog
				.findViewById(R.id.login_username);

		final Button submitButton = (Button) dialog
				.findViewById(R.id.request_password_button);
		submitButton.setOnClickListener(new ForgotPasswordSubmitListener(
				loginView, dialog, paramInput));
		dialog.show();
	}
}
