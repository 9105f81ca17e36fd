/*
 * Dismisses the dialog on any button, taking no further action, so a press only closes it.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

/**
 * Dismiss dialog listener
 */
final class DismissOnlyClickListener implements DialogInterface.OnClickListener {
	private BaseView baseView;
	
	DismissOnlyClickListener(BaseView baseView) {
		this.baseView = baseView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int button) {
		dialog.dismiss();
	}
}
