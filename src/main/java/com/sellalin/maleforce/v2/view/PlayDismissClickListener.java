/*
 * Dismisses the dialog on any button click, whichever button was pressed; the stored runnable
 * plays no part in the click.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class PlayDismissClickListener implements DialogInterface.OnClickListener {
	
	private PlacesMessageRunnable playMessageRunnable;

	PlayDismissClickListener(PlacesMessageRunnable runnable) {
		this.playMessageRunnable = runnable;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
