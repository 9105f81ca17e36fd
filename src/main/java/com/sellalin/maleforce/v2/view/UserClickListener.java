/*
 * Click handler for a popup action. It opens message composing for the user it was built with on
 * the given view, then dismisses the popup.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

import com.sellalin.common.popup.ActionPopup;
import com.sellalin.maleforce.model.UserModel;

final class UserClickListener implements View.OnClickListener 
{
	private final ActionPopup callback;
	private BaseView view;
	private final UserModel user;
	
	UserClickListener(BaseView view, UserModel userModel, ActionPopup popup) {
		this.view = view;
		this.user = userModel;
		callback = popup;
	}
	
	@Override
	public final void onClick(View v) 
	{
		view.openMessageCompose(user);
		callback.dismiss();
	}

}
