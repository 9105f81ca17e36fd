/*
 * Retries profile creation on click by calling the static RegistrationView.createProfile with the
 * held registration view.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class RegistrationReloadClickListener implements View.OnClickListener {

	private RegistrationView registrationView;
	
	RegistrationReloadClickListener(RegistrationView registerView) {
		
		registrationView = registerView;
	}
	
	public void onClick(View view) {
		
		RegistrationView.createProfile(registrationView);
	}

}
