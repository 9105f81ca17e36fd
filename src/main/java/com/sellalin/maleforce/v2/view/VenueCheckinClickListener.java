package com.sellalin.maleforce.v2.view;

import android.view.View;

import com.sellalin.maleforce.R;
import com.sellalin.maleforce.model.TwitterSettingsModel;

/**
 * Checkin or checkout button listener
 */
final class VenueCheckinClickListener implements android.view.View.OnClickListener {
	final PlaceDetailsView placeDetailsView;
	private final boolean loggedIn;
	private final boolean checkingOut;
	
	VenueCheckinClickListener(PlaceDetailsView placeDetailsView, boolean loggedIn, boolean checkingOut) {
		this.placeDetailsView = placeDetailsView;
		this.loggedIn = loggedIn;
		this.checkingOut = checkingOut;
	}

	@Override
	public final void onClick(View view) {
		// Logged-out users go to LoginView with request code 28 instead of checking in.
		if (loggedIn) {
			// Check user in or out of selected venue
			String url = checkingOut ? "venue_users/checkout/" + placeDetailsView.venue.getId() : "venue_users/checkin/" + placeDetailsView.venue.getId();
			TwitterSettingsModel settings = BaseView.loadTwitterSettings(placeDetailsView);
			// The progress and error messages follow the same checkingOut flag as the path.
			new CheckinTask(this, placeDetailsView, checkingOut, settings, placeDetailsView.venue.getVenueName()).setProgressMessage(checkingOut ? R.string.checking_out : R.string.checking_in).setErrorMessage(checkingOut ? R.string.error_checking_out : R.string.error_checking_in).setPath(url).start();
		} else {
			// Open login view to login to perform check in action
			placeDetailsView.openViewByNameForResult("LoginView", 28);
		}
	}
}
