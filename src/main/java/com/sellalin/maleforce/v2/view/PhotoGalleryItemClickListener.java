/*
 * Forwards a tap on a gallery grid cell to PhotoGalleryView.selectPhoto with the cell position.
 * The parent, cell view and id arguments are not used.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.widget.AdapterView;

final class PhotoGalleryItemClickListener implements AdapterView.OnItemClickListener {
    private PhotoGalleryView photoGallery;

    PhotoGalleryItemClickListener(PhotoGalleryView view) {
        photoGallery = view;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        PhotoGalleryView gallery = photoGallery;
        photoGallery.getGridView();
        gallery.selectPhoto(position);
    }
}
