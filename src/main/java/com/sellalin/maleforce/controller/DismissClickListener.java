/*
 * Dialog button listener whose click closes the dialog, whichever button was pressed.
 */
package com.sellalin.maleforce.controller;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	private ErrorDialogRunnable owner;

	DismissClickListener(ErrorDialogRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}

}
