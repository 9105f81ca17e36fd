package com.sellalin.maleforce.v2.view;

import android.view.View;

import com.sellalin.common.popup.ActionPopup;

final class AttachPhotoClickListener implements View.OnClickListener 
{
	private final ActionPopup callback;
	private BaseView view;
	
	AttachPhotoClickListener(BaseView view, ActionPopup popup) {
		this.view = view;
		callback = popup;
	}
	
	@Override
	public final void onClick(View v) {
		// Runs the view's onAttachPhoto, then closes the popup that offered it.
		view.onAttachPhoto();
		callback.dismiss();
	}

}
