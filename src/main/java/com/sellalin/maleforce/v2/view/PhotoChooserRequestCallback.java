/*
 * Request callback that posts a PhotoChooserRefreshRunnable to the UI thread on response 1 and
 * ignores other responses.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Context;

import com.sellalin.maleforce.controller.MaleforceRequest;

final class PhotoChooserRequestCallback extends MaleforceRequest {
	final PhotoChooserView view;

	PhotoChooserRequestCallback(PhotoChooserView view, Context context) {
		super(context);
		this.view = view;
	}
	
	/**
	 * Handles success call back.
	 */
	@Override
	protected final void onSuccess(int response) {
		if (response == 1) {
            view.runOnUiThread(new PhotoChooserRefreshRunnable(this));
		}
	}
	
	/**
	 * Handles an error.
	 */
	@Override
    protected final void onRequestError(Exception e) {
        // Adds nothing to the superclass error handling; it only forwards the exception.
        super.onRequestError(e);
    }
}
