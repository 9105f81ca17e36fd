/*
 * Opens the album's photos full screen, starting at the chosen index. For the viewer's own photos
 * it passes a new empty user model and a data model built from an empty string; otherwise it
 * passes the album's stored models.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

import com.sellalin.maleforce.model.DataModel;
import com.sellalin.maleforce.model.UserModel;

final class AlbumUploadClickListener implements View.OnClickListener {
    
    private PhotoAlbumView albumView;

    AlbumUploadClickListener(PhotoAlbumView view) {
        albumView = view;
    }

    @Override
    public final void onClick(View v) {
        // The boolean passed on is true only in the own-photos case.
        if (albumView.fromMyPhotos) {
            albumView.openPhotosFullScreen(new UserModel(), new DataModel(""), true, albumView.chosenIndex);
        } else {
            albumView.openPhotosFullScreen(albumView.userModel, albumView.dataModel, false, albumView.chosenIndex);
        }
    }
}
