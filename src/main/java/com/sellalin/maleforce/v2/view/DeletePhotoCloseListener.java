/*
 * Closes the delete-photo screen on click by finishing the activity; no result is set here.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class DeletePhotoCloseListener implements View.OnClickListener {

	private DeletePhotoView deletePhotoView;
	
	DeletePhotoCloseListener(DeletePhotoView deletePhotoView) {
		
		this.deletePhotoView = deletePhotoView;
	}
	
	@Override
	public void onClick(View v) {
		
		deletePhotoView.finish();
	}
	
}
