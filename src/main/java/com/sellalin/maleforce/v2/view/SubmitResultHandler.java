/*
 * Request callback for registration submission. It reads the registration view's extraInteger,
 * which StatusResponseHandler fills from a status attribute. For some statuses it posts a
 * CredentialsRunnable with the name and password fields to the UI thread.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Context;
import android.widget.EditText;

import com.sellalin.maleforce.controller.MaleforceRequest;

final class SubmitResultHandler extends MaleforceRequest {
	
	final RegistrationView registrationView;
	
	private final EditText nameInput;
	private final EditText passwordInput;

	SubmitResultHandler(RegistrationView registrationView, Context context, EditText nameInput, EditText passwordInput) {
		
		super(context);
		this.registrationView = registrationView;
		this.nameInput = nameInput;
		this.passwordInput = passwordInput;
	}

	@Override
	protected void onSuccess(int nonErrorStatus) {

		// Statuses 0 and -1 do nothing; any other value, e.g. 1, posts the runnable. extraInteger
		// must be non-null here because it is unboxed.
		if (registrationView.extraInteger.intValue() != 0 && registrationView.extraInteger.intValue() != -1) {

			registrationView.runOnUiThread(new CredentialsRunnable(this, nameInput, passwordInput));	
		}
	}

}
