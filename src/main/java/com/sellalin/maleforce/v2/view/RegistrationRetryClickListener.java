/*
 * On click, reopens the birthday date picker through the static RegistrationView.showDatePicker
 * helper.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class RegistrationRetryClickListener implements View.OnClickListener {

	private RegistrationView registrationView;
	
	RegistrationRetryClickListener(RegistrationView registerView) {
		
		registrationView = registerView;
	}
	
	public void onClick(View view) {
		
		RegistrationView.showDatePicker(registrationView);
	}

}
