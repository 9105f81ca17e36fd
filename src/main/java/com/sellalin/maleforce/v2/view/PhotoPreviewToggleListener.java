/*
 * Each click flips the preview's bottom section, passing the inverse of its current bottomVisible
 * flag to showBottomSection.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class PhotoPreviewToggleListener implements View.OnClickListener {

	private PhotoMessagePreview photoPreview;
	
	PhotoPreviewToggleListener(PhotoMessagePreview photoPreviewView) {
		
		this.photoPreview = photoPreviewView;
	}
	
	@Override
	public void onClick(View view) {

		photoPreview.showBottomSection(!photoPreview.bottomVisible);
	}
	
}
