/*
 * Dialog key handler: the back key dismisses the dialog and reports the action at the stored
 * position as cancelled.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BaseViewBackKeyListener implements DialogInterface.OnKeyListener {
	private BaseView view;
	private final int position;
	
	BaseViewBackKeyListener(BaseView view, int position) {
		this.view = view;
		this.position = position;
	}
	
	@Override
    public final boolean onKey(DialogInterface dlg, int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dlg.dismiss();
			view.onActionCancelled(position);
			consumed = true;
		}
		// True only for back, so other keys keep the dialog's default handling.
		return consumed;
	}
}
