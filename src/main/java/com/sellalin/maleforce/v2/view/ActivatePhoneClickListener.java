package com.sellalin.maleforce.v2.view;

import android.view.View;

/**
 * ActivatePhoneClickListener is the event listener for clicking on the button for
 * going to the Direct Connect number activation process.
 */
final class ActivatePhoneClickListener implements android.view.View.OnClickListener {

	private DirectConnectView directConnectView;
	
	ActivatePhoneClickListener(final DirectConnectView directConnectView) {
		this.directConnectView = directConnectView;
	}
	
	@Override
	public void onClick(View v) {
		// The button's id is passed so showVerificationMethod knows which control started it.
		directConnectView.showVerificationMethod(R.id.activate_by_phone_button);
	}

}
