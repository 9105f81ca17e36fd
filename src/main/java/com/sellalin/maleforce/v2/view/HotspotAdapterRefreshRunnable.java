/*
 * Runnable that makes the hotspot list redraw by notifying its adapter, which must be an
 * ArrayAdapter or the cast fails.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.ArrayAdapter;

final class HotspotAdapterRefreshRunnable implements Runnable {
	private PlacesHotspotView view;
	
	HotspotAdapterRefreshRunnable(PlacesHotspotView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		((ArrayAdapter)view.getListView().getAdapter()).notifyDataSetChanged();
	}
}
