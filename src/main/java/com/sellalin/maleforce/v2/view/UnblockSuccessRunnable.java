package com.sellalin.maleforce.v2.view;

import android.widget.Toast;

import com.sellalin.maleforce.model.BlockedUsersModel;

final class UnblockSuccessRunnable implements Runnable {
	private UserBlockedTransactionCallback presenter;
	
	UnblockSuccessRunnable(UserBlockedTransactionCallback presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public final void run() {
        presenter.view.showToast(presenter.view.getString(
        		R.string.user_unblocked), 
        		Toast.LENGTH_SHORT);
        
        // Reset the model before reloading, so loadPage fetches the list again.
        BlockedUsersModel.resetModel();

        // Clear the error flag and go back to page 1 before the list is loaded again.
        presenter.view.hasError = false;
        presenter.view.resetPage();
        presenter.view.loadPage();
	}
}
