/*
 * On submit, closes the dialog, URL-encodes the typed username or email as the query key, and runs
 * an InfoRequestCallback with requesting and error message strings.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

final class ForgotPasswordSubmitListener implements View.OnClickListener {
	private final Dialog dialog;
	private final EditText paramInput;
	final LoginView owner;

	ForgotPasswordSubmitListener(LoginView owner, Dialog dialog,
			EditText paramInput) {
		this.owner = owner;
		this.dialog = dialog;
		this.paramInput = paramInput;
	}

	public final void onClick(View v) {
		dialog.dismiss();
		// Encoding keeps spaces or & in the input from breaking the query string.
		final String request = "forgotten_password?key="
				+ Uri.encode(paramInput.getText().toString());
		new InfoRequestCallback(this, owner).setUrl(request)
				.setProgressMessageId(R.string.requesting)
				.setErrorDialogId(R.string.error_requesting).execute();
	}
}
