/*
 * Builds and shows an alert holding the callback's error message, with a close button and a
 * dismiss listener that gets the close flag.
 */
package com.sellalin.maleforce.v2.view;

import android.app.AlertDialog;

final class AlertRunnable implements Runnable {
	
	private final boolean shouldClose;
	final InfoRequestCallback callback;

	AlertRunnable(InfoRequestCallback handler, boolean close) {
		this.callback = handler;
		this.shouldClose = close;
	}

	public final void run() {
		AlertDialog dialog = new AlertDialog.Builder(callback.host.owner).create();
		dialog.setMessage(callback.errorMessage);
		dialog.setButton(callback.context.getResources()
				.getText(R.string.close), new AlertDismissListener(this));
		// The close flag goes to the dismiss listener rather than the button, so it reaches every
		// way the dialog can be dismissed.
		dialog.setOnDismissListener(new DismissListener(this,
				shouldClose));
		dialog.show();
	}
}
