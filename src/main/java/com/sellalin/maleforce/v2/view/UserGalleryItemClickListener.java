/*
 * Forwards a tap on a user gallery grid cell to UserGalleryView.openUser with the cell position.
 * The parent, cell view and id arguments are not used.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.widget.AdapterView;

final class UserGalleryItemClickListener implements AdapterView.OnItemClickListener {
    private UserGalleryView galleryView;

    UserGalleryItemClickListener(UserGalleryView owner) {
        galleryView = owner;
    }

    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        UserGalleryView gallery = galleryView;
        galleryView.getGridView();
        gallery.openUser(position);
    }
}
