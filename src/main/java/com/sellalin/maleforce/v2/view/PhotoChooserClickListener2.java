package com.sellalin.maleforce.v2.view;

import android.view.View;

/**
 * Opens the photo source dialog, the same action as PhotoChooserSecondClickListener.
 */
final class PhotoChooserClickListener2 implements View.OnClickListener {
	private PhotoChooserAdapter holder;
	
	PhotoChooserClickListener2(PhotoChooserAdapter holder) {
		this.holder = holder;
	}

	@Override
    public final void onClick(View v) {
		// open photo source
    	holder.view.showAddPhotoDialog();
    }
}
