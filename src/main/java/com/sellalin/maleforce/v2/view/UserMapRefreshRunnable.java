/*
 * Turns on the map switch mode and then sets its image from the current zoom state, passing false
 * as the second flag.
 */
package com.sellalin.maleforce.v2.view;

/**
 * Update map switch mode and switch image
 */
final class UserMapRefreshRunnable implements Runnable {
	private UserMapView userMapView;
	
	UserMapRefreshRunnable(UserMapView userMapView) {
		this.userMapView = userMapView;
	}

	@Override
	public final void run() {
		userMapView.configureSwitchMode(true);
		userMapView.setSwitchModeImage(userMapView.isZoomedIn(), false);
	}
}
