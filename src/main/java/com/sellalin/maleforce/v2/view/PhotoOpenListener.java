/*
 * Click handler that opens PhotoAlbumView for the photo at its captured chooser position.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Intent;
import android.view.View;

final class PhotoOpenListener implements View.OnClickListener {

	private final int position;
	private PhotoChooserAdapter photoChooser;

	PhotoOpenListener(PhotoChooserAdapter photoChooser, final int position) {
		this.photoChooser = photoChooser;
		this.position = position;
	}

	/*
	 * We need to launch the album view to continue browsing.
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(final View v) {

		photoChooser.view.myPhotosModel.getPhotos().get(position);
		
		final PhotoChooserView chooserView = photoChooser.view;
		final Intent intent = new Intent(chooserView, PhotoAlbumView.class);
		// Only the index travels in the intent under PHOTO_CHOOSER, not the photo model, so the
		// album must find the photo from that position.
		intent.putExtra("PHOTO_CHOOSER", position);
		chooserView.startActivity(intent);
	}
}
