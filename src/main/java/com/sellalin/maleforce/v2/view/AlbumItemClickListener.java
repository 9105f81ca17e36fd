/*
 * Forwards a tapped list position to the album screen, which shows the photo at that index.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.widget.AdapterView;

final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	
	private PhotoAlbumView albumView;
	
	AlbumItemClickListener(PhotoAlbumView view) {
		albumView = view;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		new StringBuilder("position clicked ").append(position).toString();
		// The position is passed on unchanged, and chosenIndex is not updated here, unlike in the
		// selection listener.
		albumView.showPhoto(position);
	}
}
