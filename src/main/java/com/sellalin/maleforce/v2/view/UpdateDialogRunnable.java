package com.sellalin.maleforce.v2.view;

import android.app.AlertDialog;

/**
 * Alert the user that an update is available. If the download is mandatory, the user
 * must download the update, otherwise, they can decline
 * 
 */
final class UpdateDialogRunnable implements Runnable {
	final BaseView view; 
	private final String downloadUrl;
	private final String message;
	private final int dialogType;
	
	UpdateDialogRunnable(BaseView v, String messageText, int type, String urlString) {
		view = v;
		message = messageText;
		dialogType = type;
		downloadUrl = urlString;
	}
	
	@Override
	public final void run() {
		AlertDialog dialog = new AlertDialog.Builder(view).create();
		dialog.setTitle(view.getResources().getText(R.string.download_latest_version));
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.setMessage(message);
		// Type 5 gets no Cancel button, which leaves Download as the only button. Every other type
		// can decline.
		if (dialogType != 5) {
			dialog.setButton2(view.getResources().getText(R.string.cancel), new DialogExitListener(this, dialogType));
		}
		dialog.setButton(view.getResources().getText(R.string.download), new DialogActionListener(this, downloadUrl, dialogType));
		// Key presses such as Back go to DialogKeyListener, which also receives the type.
		dialog.setOnKeyListener(new DialogKeyListener(this, dialog, dialogType));
		dialog.show();
	}
}
