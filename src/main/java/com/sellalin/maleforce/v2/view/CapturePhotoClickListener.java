/*
 * Starts an asynchronous load of the captured photo path when one exists; clicks with no path do
 * nothing.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.widget.Button;

/**
 * Start photo capture on button listener
 */
final class CapturePhotoClickListener implements View.OnClickListener{
	private PhotoCameraView photoCameraView;
	private final Button button;
	
	CapturePhotoClickListener(PhotoCameraView view, Button button) {
		this.photoCameraView = view;
		this.button = button;
	}

	@Override
	public final void onClick(View view) {
		if (photoCameraView.photoPath3 != null) {
			// Made unclickable before the load starts, so further taps cannot start a second load.
			button.setClickable(false);
			photoCameraView.loadPhotoAsync(photoCameraView.photoPath3);
		}
	}
}
