/*
 * Closes the dialog for whichever button was pressed; the button index is ignored and no other
 * action follows.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

/**
 * Dismiss alert dialog listener
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
	private BaseView baseView;
	
	DismissClickListener(BaseView baseView) {
		this.baseView = baseView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int button) {
		dialog.dismiss();
	}
}
