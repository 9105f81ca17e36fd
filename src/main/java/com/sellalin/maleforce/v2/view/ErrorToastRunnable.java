/*
 * Runnable that shows the view's localized error string in a short toast through
 * MessageView.showToast.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.Toast;

final class ErrorToastRunnable implements Runnable {

	private MessageView messageView;
	
	ErrorToastRunnable(final MessageView aMessageView) {
		messageView = aMessageView;
	}
	
	public final void run() {
		messageView.showToast(messageView.getString(R.string.error), Toast.LENGTH_SHORT);
	}
	
}
