/*
 * Clears the registration screen's chosen location and opens a location search dialog. The dialog
 * is seeded with the locations previously entered in the stored auto-complete model.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

import com.sellalin.maleforce.model.AutoCompleteModel;

import java.util.List;

final class RegistrationLocationSearchClickListener implements View.OnClickListener {
	
	final RegistrationView registrationView;
	
	RegistrationLocationSearchClickListener(RegistrationView registerView) {
		
		registrationView = registerView;
	}
	
	public void onClick(View view) {
		
		registrationView.location = null;
		
		AutoCompleteModel autoCompleteModel = BaseView.loadAutoComplete(registrationView);
		
		// Stays null when the model has no locations, and the adapter is then given null instead
		// of a list.
		List previousLocations = null;

		if (autoCompleteModel.hasLocations()) {
			
			previousLocations = autoCompleteModel.getLocationsEntered();
		} 

		NationalLocationSearchAdapter alert = new NationalLocationSearchAdapter(this, registrationView, "", previousLocations);
		alert.showDialog();
	}
	
}
