/*
 * Tells the place details list adapter that its data changed; the adapter is cast to ArrayAdapter,
 * so the list must be bound to one before this runs.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.ArrayAdapter;

/**
 * Update check in list
 */
final class PlaceDetailsAdapterRefreshRunnable implements Runnable {
	private PlaceDetailsView placeDetailsView;
	
	PlaceDetailsAdapterRefreshRunnable(PlaceDetailsView placeDetailsView) {
		this.placeDetailsView = placeDetailsView;
	}

	@Override
	public final void run() {
		// Refresh check in list
		((ArrayAdapter)placeDetailsView.getListView().getAdapter()).notifyDataSetChanged();
	}
}
