/*
 * Shows an error alert for a MaleforceRequest, taking the message from the request's errorDialogId
 * resource, and forwards the exception to the request once the dialog goes away.
 */
package com.sellalin.maleforce.controller;

import android.app.AlertDialog;

import com.sellalin.maleforce.v2.view.R;

final class ErrorDialogRunnable implements Runnable {
	
	private final Exception error;
	final MaleforceRequest owner;
	

	ErrorDialogRunnable(MaleforceRequest owner, Exception ex) {
		this.owner = owner;
		error = ex;
	}

	@Override
	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
		AlertDialog errorDialog = builder.create();
		
		errorDialog.setTitle(owner.context.getResources().getText(R.string.error));
		errorDialog.setMessage(owner.context.getResources().getText(owner.errorDialogId));
		errorDialog.setButton(
				owner.context.getResources().getText(R.string.ok),
				new DismissClickListener(this));
		// Error reporting is tied to dismissal rather than to the button, so onRequestError runs
		// however the dialog is closed.
		errorDialog.setOnDismissListener(new DismissHandler(this, error));
		errorDialog.show();
		
	}

}
