/*
 * Places a phone call when the confirming dialog button is pressed. It closes the dialog, marks
 * the activity's result as OK, and starts a call intent whose URI joins the stored number and
 * extension.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * CallConfirmListener encapsulates:
 * -> click of the confirmation dialog for calling a number
 */
final class CallConfirmListener implements DialogInterface.OnClickListener {
	
	private DirectConnectView view;
	private final String number;
	private final String extension;
	
	CallConfirmListener(final DirectConnectView view, final String number, final String extension) {
		this.view = view;
		this.number = number;
		this.extension = extension;
	}

	/**
	 * Runs for any dialog button, because which is never checked, so it must only be registered on
	 * the confirming button.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		view.setResult(Activity.RESULT_OK);
		// For number 5551234 and extension 12 the URI is "tel:5551234;12"; a null extension
		// becomes the text "null" after the semicolon.
		final String uri = "tel:" + number + ";" + extension;
	    view.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(uri)));
	}
	
	
}
