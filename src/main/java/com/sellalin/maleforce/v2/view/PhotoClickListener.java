/*
 * Keeps an adapter and a grid position; a tap looks up the PhotosModel at that position in the
 * delete view's photo list.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

import com.sellalin.maleforce.model.PhotosModel;

final class PhotoClickListener implements View.OnClickListener {

	private PhotoGridAdapter parent;
	private final int photo;
	
	PhotoClickListener(PhotoGridAdapter adapter, int position) {
		parent = adapter;
		photo = position;
	}

	@Override
	public void onClick(View v) {
		PhotosModel m = (PhotosModel) parent.deletePhotoView.myPhotosModel.getPhotos().get(photo);
	}

}
