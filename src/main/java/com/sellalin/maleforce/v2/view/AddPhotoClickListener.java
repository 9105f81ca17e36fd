/*
 * Click handler that has the adapter's owning view show its add-photo dialog, ignoring which view
 * was clicked.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class AddPhotoClickListener implements View.OnClickListener {
	private PhotoChooserAdapter holder;
	
	AddPhotoClickListener(PhotoChooserAdapter holder) {
		this.holder = holder;
	}

	@Override
    public final void onClick(View v) {
		// open photo source
    	holder.view.showAddPhotoDialog();
    }
}
