/*
 * Click handler for a popup action that opens the member profile for the stored user and data
 * model on the view, then dismisses the popup. Its fields and onClick match
 * UserDataActionClickListener exactly.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

import com.sellalin.common.popup.ActionPopup;
import com.sellalin.maleforce.model.DataModel;
import com.sellalin.maleforce.model.UserModel;

/**
 * Open the profile page for the selected user
 * 
 *
 */
final class UserDataClickListener implements View.OnClickListener 
{
	private final DataModel dataModel;
	private final ActionPopup callback;
	private BaseView view;
	private final UserModel user;
	
	UserDataClickListener(BaseView view, UserModel userModel, DataModel dataModel, ActionPopup popup) {
		this.view = view;
		this.user = userModel;
		this.dataModel = dataModel;
		callback = popup;
	}
	
	@Override
	public final void onClick(View v) 
	{
		view.openMemberProfile(user, dataModel);
		callback.dismiss();
	}

}
