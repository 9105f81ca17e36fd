/*
 * Dialog key handler that finishes the upload video view when the back key arrives.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class UploadVideoBackKeyListener implements
		DialogInterface.OnKeyListener {
	private UploadVideoView view;
	
	UploadVideoBackKeyListener(UploadVideoView view) {
		this.view = view;
	}

	@Override
	public final boolean onKey(DialogInterface dlg, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			view.finish();
		}
		// Always false, so the dialog still applies its own handling to every key.
		return false;
	}

}
