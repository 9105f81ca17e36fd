package com.sellalin.maleforce.v2.view;

import android.view.View;

/**
 * Place details button listener
 */
final class PlaceDetailsButtonListener implements android.view.View.OnClickListener {
	private PlaceDetailsView placeDetailsView;
	
	PlaceDetailsButtonListener(PlaceDetailsView view) {
		placeDetailsView = view;
	}

	@Override
	public final void onClick(View view) {
		// Every click, whichever view, opens the location screen for the venue.
		PlaceDetailsView.openUpdateLocation(placeDetailsView);
	}
}
