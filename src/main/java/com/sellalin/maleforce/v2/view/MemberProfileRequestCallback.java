/*
 * Request callback whose response 1 posts a UserBlockedToastRunnable, marks the app state dirty
 * and finishes the profile view; any other response posts a BlockingErrorRunnable.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Context;

import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.model.AppState;

final class MemberProfileRequestCallback extends MaleforceRequest {
	final MemberProfileView view;
	
	MemberProfileRequestCallback(MemberProfileView view, Context context) {
		super(context);
		this.view = view;
	}
	
	@Override
	protected final void onSuccess(int response) {
		if (response == 1) {
			view.runOnUiThread(new UserBlockedToastRunnable(this));
            
            AppState.getInstance().setDirty(true);
            
            view.finish();
        }
        else {
        	view.runOnUiThread(new BlockingErrorRunnable(this));
        }	
	}
}
