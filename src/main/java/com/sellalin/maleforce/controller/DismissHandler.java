/*
 * When the error dialog closes by any means, reports the stored exception to the request's
 * onRequestError through ErrorDialogRunnable's owner field.
 */
package com.sellalin.maleforce.controller;

import android.content.DialogInterface;

final class DismissHandler implements DialogInterface.OnDismissListener {
	private final Exception error;
	private ErrorDialogRunnable owner;
	

	DismissHandler(ErrorDialogRunnable owner, Exception ex) {
		this.owner = owner;
		error = ex;
	}

	@Override
	public final void onDismiss(DialogInterface d) {
		owner.owner.onRequestError(error);
	}

}
