/*
 * Closes the current dialog and then asks the holder's view to show dialog id 0, so the second
 * dialog replaces the first.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

/**
 * Dismiss and show the view's dialog listener
 */
final class ShowDialogClickListener implements DialogInterface.OnClickListener {
	private BirthdayDateListener holder;
	
	ShowDialogClickListener(BirthdayDateListener holder) {
        this.holder = holder;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		holder.view.showDialog(0);
	}
}
