/*
 * Runnable that shows a short unblocking error toast through the view held by its
 * UserBlockedTransactionCallback.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.Toast;

final class UnblockErrorRunnable implements Runnable {
	private UserBlockedTransactionCallback presenter;
	
	UnblockErrorRunnable(UserBlockedTransactionCallback presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public final void run() {
		presenter.view.showToast(presenter.view.getString(
        		R.string.error_unblocking), 
        		Toast.LENGTH_SHORT);
	}
}
