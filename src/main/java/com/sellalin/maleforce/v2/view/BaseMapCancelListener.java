/*
 * Stops the map screen's location updates when its dialog is cancelled, by calling stopUpdates on
 * the view's location controller.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class BaseMapCancelListener implements DialogInterface.OnCancelListener {

	private BaseMapView baseMapView;
	
	BaseMapCancelListener(BaseMapView baseMapView) {
		
		this.baseMapView = baseMapView;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {

		baseMapView.locationController.stopUpdates();
	}

}
