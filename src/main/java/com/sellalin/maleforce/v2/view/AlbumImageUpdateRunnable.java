/*
 * Carries one bitmap to the album screen and, when run, puts that bitmap into the screen's
 * highlighted image view.
 */
package com.sellalin.maleforce.v2.view;

import android.graphics.Bitmap;

final class AlbumImageUpdateRunnable implements Runnable {
    
    private final Bitmap bitmap;
    private PhotoAlbumView albumView;

    AlbumImageUpdateRunnable(PhotoAlbumView view, Bitmap bmp) {
        albumView = view;
        bitmap = bmp;
    }

    @Override
    public final void run() {
        albumView.highlightedImage.setImageBitmap(bitmap);
    }
}
