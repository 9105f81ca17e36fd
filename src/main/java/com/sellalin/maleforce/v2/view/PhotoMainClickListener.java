/*
 * Click handler for a chooser photo that starts making it the main photo. The current main photo
 * is ignored. An approved photo is stored on the chooser view, and a yes/no confirmation dialog
 * with id 2 is shown. Any other photo makes the view show its status.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

import com.sellalin.maleforce.model.PhotosModel;

final class PhotoMainClickListener implements View.OnClickListener {

	private final int position;
	private PhotoChooserAdapter photoChooser;
	
	PhotoMainClickListener(PhotoChooserAdapter photoChooser, final int position) {
		this.photoChooser = photoChooser;
		this.position = position;
	}
	

	/*
	 * User wants to confirm his new photo.
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(final View v) {

		// The position was fixed when the listener was created, and it indexes the photo list as
		// it stands at click time.
		PhotosModel photoModel = (PhotosModel) photoChooser.view.myPhotosModel.getPhotos().get(position);

		if (photoModel.isPhotoMain()) {
			return;
		}

		if (photoModel.isPhotoApproved()) {
			// Saved on the view before the dialog opens, since the dialog itself receives only
			// text.
			photoChooser.view.photosModel = photoModel;
			String confirmation = photoChooser.view.getString(R.string.main_photo_confirmation);
			photoChooser.view.showConfirmDialog(2, photoChooser.view.getString(R.string.app_name), confirmation,
					photoChooser.view.getString(R.string.yes), photoChooser.view.getString(R.string.no));
		} else {
			((PhotoChooserView)photoChooser.view).showStatus();
		}
	}
	
}
