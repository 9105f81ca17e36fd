/*
 * Closes the photo message preview by finishing it when clicked.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class PhotoPreviewCloseListener implements View.OnClickListener {

	private PhotoMessagePreview photoPreview;
	
	PhotoPreviewCloseListener(PhotoMessagePreview photoPreviewView) {
		
		this.photoPreview = photoPreviewView;
	}
	
	@Override
	public void onClick(View view) {

		photoPreview.finish();
	}	

	
}
