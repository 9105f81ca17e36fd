/*
 * When clicked, opens the view named "UpdateLocationView" for a result with request code 27, from
 * the registration screen.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class OpenLocationUpdateListener implements View.OnClickListener {

	private RegistrationView registrationView;
	
	OpenLocationUpdateListener(RegistrationView registerView) {
		
		registrationView = registerView;
	}
	
	@Override
	public void onClick(View view) {

		registrationView.openViewByNameForResult(
				"UpdateLocationView", 
				27);
	}
	
}
