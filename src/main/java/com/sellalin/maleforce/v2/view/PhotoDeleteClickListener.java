/*
 * Toggles the delete mark on the photo at one grid position. The delete view then shows its bottom
 * section only while any photo is marked, and redraws the grid.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

import com.sellalin.maleforce.model.PhotosModel;

final class PhotoDeleteClickListener implements View.OnClickListener {

	private PhotoGridAdapter parent;
	private final int photo;
	
	PhotoDeleteClickListener(PhotoGridAdapter adapter, int position) {
		parent = adapter;
		photo = position;
	}

	@Override
	public void onClick(View v) {
		PhotosModel m = (PhotosModel) parent.deletePhotoView.myPhotosModel.getPhotos().get(photo);
		// Flips the mark, so a second tap on the same photo unmarks it.
		m.setMarkedToDelete(!m.isMarkedToDelete());
		parent.deletePhotoView.showBottomSection(parent.deletePhotoView.myPhotosModel.areTherePhotosMarked());
		parent.deletePhotoView.refreshGrid();
	}

}
