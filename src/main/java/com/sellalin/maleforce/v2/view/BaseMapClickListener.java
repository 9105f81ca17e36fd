/*
 * Forwards any click, whichever view fired it, to the map view's onLayoutReady, so one listener
 * can serve several buttons.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

/**
 * Map view button listener
 */
final class BaseMapClickListener implements android.view.View.OnClickListener {
	private BaseMapView baseMapView;
	
	BaseMapClickListener(BaseMapView baseMapView) {
		this.baseMapView = baseMapView;
	}

	@Override
	public final void onClick(View view) {
		baseMapView.onLayoutReady();
	}
}
