/*
 * Dialog button handler that dismisses the dialog and confirms the action at the stored position,
 * ignoring the clicked button index.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class BaseViewDialogClickListener implements 
		DialogInterface.OnClickListener {
	private BaseView view;
	private final int position;
	
	BaseViewDialogClickListener(BaseView view, int position) {
		this.view = view;
		this.position = position;
	}
	
	@Override
    public final void onClick(DialogInterface dlg, int pos) {
		dlg.dismiss();
		view.onActionConfirmed(position);
	}
}
