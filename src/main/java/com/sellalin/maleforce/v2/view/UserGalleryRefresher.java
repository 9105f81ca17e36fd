package com.sellalin.maleforce.v2.view;

final class UserGalleryRefresher implements Runnable {
    private UserGalleryView galleryView;

    UserGalleryRefresher(UserGalleryView owner) {
        galleryView = owner;
    }

    /**
     * access$1100 runs only while the gallery has not loaded.
     */
    public final void run() {
        UserGalleryView.access$1400(galleryView, true);
        galleryView.setHeaderProgressVisible(false);

        if (!galleryView.loaded) {
            UserGalleryView.access$1100(galleryView);
        }
    }
}
