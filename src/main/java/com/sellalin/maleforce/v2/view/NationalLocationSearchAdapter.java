/*
 * Location search dialog for registration that passes true as the dialog's fourth argument. A
 * chosen location is stored on the registration view only when it has both coordinates, and a
 * toast confirms it. Each query is recorded in the saved auto-complete data along with its
 * national flag.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.widget.Toast;

import com.sellalin.maleforce.model.AutoCompleteModel;
import com.sellalin.maleforce.model.LocationModel;

import java.util.List;

final class NationalLocationSearchAdapter
		extends LocationSearchDialog
{
	private RegistrationLocationSearchClickListener owner;
	
	NationalLocationSearchAdapter(RegistrationLocationSearchClickListener owner, Activity activity, String query, List locations)
	{
		super(activity, query, locations, true);
		this.owner = owner;
	}

	@Override
	public final void onLocationChosen(LocationModel location) {
		
		// A location missing either coordinate is ignored without any feedback.
		if (location.getLatitude() != null && location.getLongitude() != null)
		{		
			// stores the actual selected location
			owner.registrationView.location = location;
			
			// user feedback
			owner.registrationView.showToast(owner.registrationView.getString(R.string.location_set), Toast.LENGTH_LONG);
		}
	}

	@Override
	public final void onLocationQueried(String query, boolean isNational)
	{
		// The auto-complete data is loaded, updated and then saved back; without the save call the
		// new query and flag would not be kept.
		AutoCompleteModel autoComplete = BaseView.loadAutoComplete(owner.registrationView);
		autoComplete.setLastSearchNational(isNational);
		autoComplete.addLocationEntered(query);
		BaseView.saveAutoComplete(owner.registrationView, autoComplete);
	}
}
