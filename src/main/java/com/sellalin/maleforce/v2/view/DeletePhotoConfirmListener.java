/*
 * On click, reads the photos marked for deletion into the view's selectedPhotos field. It then
 * asks for confirmation through showConfirmDialog with id 1, choosing the single or plural message
 * by how many photos are selected.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class DeletePhotoConfirmListener implements View.OnClickListener {

	private DeletePhotoView deletePhotoView;
	
	DeletePhotoConfirmListener(DeletePhotoView deletePhotoView) {
		
		this.deletePhotoView = deletePhotoView;
	}
	
	@Override
	public void onClick(View view) {

		deletePhotoView.selectedPhotos = deletePhotoView.myPhotosModel.getPhotosMarkedToDelete();

		int selectionSize = deletePhotoView.selectedPhotos.size();

		// An empty selection returns here, so no dialog appears and nothing can be confirmed.
		if (selectionSize == 0) {

			return;
		}

		String confirmMessage;

		if (selectionSize > 1) {

			confirmMessage = deletePhotoView.getString(R.string.delete_photo_confirmation_multiple);

		} else {

			confirmMessage = deletePhotoView.getString(R.string.delete_photo_confirmation_single);
		}

		deletePhotoView.showConfirmDialog(1,
				deletePhotoView.getString(R.string.app_name), confirmMessage,
				deletePhotoView.getString(R.string.yes),
				deletePhotoView.getString(R.string.no));
	}
	
}
