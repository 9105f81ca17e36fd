/*
 * Keeps the album screen's chosen index in step with the gallery selection and shows the selected
 * photo.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.widget.AdapterView;

final class AlbumItemSelectedListener implements AdapterView.OnItemSelectedListener {

    private PhotoAlbumView albumView;

    AlbumItemSelectedListener(PhotoAlbumView view) {
        albumView = view;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        new StringBuilder("gallery item selected ").append(position).toString();
        // Stored before showing, so later actions such as the upload click open at this index.
        albumView.chosenIndex = position;
        albumView.showPhoto(position);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
      //NO-OP
    }
}
