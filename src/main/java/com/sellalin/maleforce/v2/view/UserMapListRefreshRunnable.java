/*
 * Tells the map view's list adapter that its data changed, so the visible rows are redrawn.
 */
package com.sellalin.maleforce.v2.view;

final class UserMapListRefreshRunnable implements Runnable {

	private UserMapAdapter adapter;
	
	UserMapListRefreshRunnable(UserMapAdapter adapter) {
		
		this.adapter = adapter;
	}
	
	public void run() {
		
		adapter.userMapView.listAdapter.notifyDataSetChanged();
	}
	
}
