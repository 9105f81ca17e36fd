package com.sellalin.maleforce.v2.view;

import android.view.View;

/**
 * Retry button of the gallery's loading footer: loads the page that failed again.
 */
final class RetryClickListener implements View.OnClickListener {
    private UserGalleryView galleryView;

    RetryClickListener(UserGalleryView galleryView) {
        this.galleryView = galleryView;
    }

    @Override
    public final void onClick(View v) {
        // The footer turns back from the retry prompt into "loading" while the page is requested.
        galleryView.clearLoadFailed();
        galleryView.setLoadingFooterVisible(true);
        galleryView.loadUsersPage();
    }
}
