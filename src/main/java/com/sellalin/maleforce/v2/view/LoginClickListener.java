package com.sellalin.maleforce.v2.view;

import android.view.View;

import com.sellalin.common.popup.ActionPopup;

final class LoginClickListener implements View.OnClickListener 
{
	private BaseView view;
	private final ActionPopup callback;
	
	LoginClickListener(BaseView view, ActionPopup popup) {
		this.view = view;
		callback = popup;
	}
	
	/**
	 * Open the login view and dismiss the popup
	 * 
	 * @param v
	 */
	@Override
	public final void onClick(View v) {
		// Request code 28 identifies the login result when it comes back.
		view.openViewByNameForResult("LoginView", 28);
		callback.dismiss();
	}

}
