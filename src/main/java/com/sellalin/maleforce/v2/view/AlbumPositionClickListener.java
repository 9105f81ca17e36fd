/*
 * Shows the album photo at a tapped position. It behaves the same as the other album item click
 * listener and leaves chosenIndex untouched.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.widget.AdapterView;

final class AlbumPositionClickListener implements AdapterView.OnItemClickListener {
    
    private PhotoAlbumView albumView;

    AlbumPositionClickListener(PhotoAlbumView view) {
        albumView = view;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        new StringBuilder("position clicked ").append(position).toString();
        albumView.showPhoto(position);
    }
}
