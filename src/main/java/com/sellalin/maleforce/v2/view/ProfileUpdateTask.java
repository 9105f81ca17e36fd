/*
 * When a profile update request finishes with status 1, saves the profile view's login model and
 * refreshes the view; other statuses change nothing.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Context;

import com.sellalin.maleforce.controller.MaleforceRequest;

final class ProfileUpdateTask extends MaleforceRequest {
	
	private UserProfileView view;

	ProfileUpdateTask(UserProfileView view, Context context) {
		super(context);
		this.view = view;
	}

	protected final void onSuccess(int status) {
		if (status == 1) {
			view.saveLoginModel(view.loginModel);
			
			view.refreshView();
		}
	}
}
