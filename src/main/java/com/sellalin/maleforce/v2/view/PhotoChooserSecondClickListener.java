package com.sellalin.maleforce.v2.view;

import android.view.View;

/**
 * Opens the same photo source dialog as AddPhotoClickListener.
 */
final class PhotoChooserSecondClickListener implements View.OnClickListener {
	private PhotoChooserAdapter holder;
	
	PhotoChooserSecondClickListener(PhotoChooserAdapter holder) {
		this.holder = holder;
	}

	@Override
    public final void onClick(View v) {
		// open photo source
    	holder.view.showAddPhotoDialog();
    }
}
