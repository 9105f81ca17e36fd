package com.sellalin.maleforce.v2.view;

import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sellalin.maleforce.R;

/**
 * Update check in UI and venue check in count
 */
final class PlaceDetailsRefreshRunnable implements Runnable {
	private PlaceDetailsView placeDetailsView;
	
	PlaceDetailsRefreshRunnable(PlaceDetailsView placeDetailsView) {
		this.placeDetailsView = placeDetailsView;
	}

	@Override
	public final void run() {
		// Refresh venue users
		placeDetailsView.users = placeDetailsView.memberModel.getUsers();
		placeDetailsView.pending = false;
		
		// Flag that more check ins remain to load
		if (placeDetailsView.memberModel != null && placeDetailsView.memberModel.getAllUsers() != null &&
				placeDetailsView.memberModel.getReturnedUsers() != null && placeDetailsView.memberModel.getAllUsers() > placeDetailsView.page * 16) {
			// Pages hold 16 check ins. With page 2 and 40 users in all, 40 > 32, so more remain to
			// load.
			placeDetailsView.pending = true;
		}
		
		// Refresh venue users list and check in status
		((ArrayAdapter)placeDetailsView.getListView().getAdapter()).notifyDataSetChanged();
		placeDetailsView.refreshCheckInState();
		
		// Update total check in count in UI
		TextView text = (TextView)placeDetailsView.findViewById(R.id.venue_checkins_count);
		// The count shown is the venue total from the model, or the size of the loaded users list when absent.
		text.setText(placeDetailsView.memberModel.getAllUsers() != null
				? String.valueOf(placeDetailsView.memberModel.getAllUsers())
				: Integer.toString(placeDetailsView.users.size()));
	}
}
