/*
 * Shows the gallery's loading footer and hides its header progress. The footer is shown before the
 * loaded check, so it appears even when no reload follows.
 */
package com.sellalin.maleforce.v2.view;

final class UserGalleryRefresher implements Runnable {
    private UserGalleryView galleryView;

    UserGalleryRefresher(UserGalleryView owner) {
        galleryView = owner;
    }

    /**
     * reloadFeed runs only while the gallery has not loaded.
     */
    public final void run() {
        galleryView.setLoadingFooterVisible(true);
        galleryView.setHeaderProgressVisible(false);

        if (!galleryView.loaded) {
            galleryView.reloadFeed();
        }
    }
}
