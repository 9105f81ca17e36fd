/*
 * Hides the map's bubble view when it exists; a null bubble is skipped, so running this before the
 * bubble is created has no effect.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

/**
 * Hide the map bubble view
 */
final class HideUserMapProgressRunnable implements Runnable {
	private UserMapView userMapView;
	
	HideUserMapProgressRunnable(UserMapView userMapView) {
		this.userMapView = userMapView;
	}

	@Override
	public final void run() {
		if (userMapView.bubbleView != null) {
			userMapView.bubbleView.setVisibility(View.GONE);
		}
	}
}
