/*
 * Request callback that reduces the response code to an ok flag and posts an AlertRunnable with it
 * to the host owner's UI thread.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Context;

import com.sellalin.maleforce.controller.MaleforceRequest;

final class InfoRequestCallback extends MaleforceRequest {

	final ForgotPasswordSubmitListener host;

	InfoRequestCallback(ForgotPasswordSubmitListener host, Context context) {
		super(context);
		this.host = host;
	}

	@Override
	protected final void onSuccess(int response) {
		// Example: 0 or -1 gives true, while 1 gives false.
		boolean transactionOk = 
			response == 0 || response == -1;
		
		host.owner.runOnUiThread(
				new AlertRunnable(this, transactionOk));
	}
}
