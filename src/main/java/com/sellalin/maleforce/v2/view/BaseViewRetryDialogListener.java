/*
 * Dialog button handler that dismisses the dialog and reports the action at the stored position as
 * cancelled, ignoring the button index.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class BaseViewRetryDialogListener implements 
		DialogInterface.OnClickListener {
	private BaseView view;
	private final int position;
	
	BaseViewRetryDialogListener(BaseView view, int position) {
		this.view = view;
		this.position = position;
	}
	
	@Override
    public final void onClick(DialogInterface dlg, int pos) {
		dlg.dismiss();
		view.onActionCancelled(position);
	}
}
