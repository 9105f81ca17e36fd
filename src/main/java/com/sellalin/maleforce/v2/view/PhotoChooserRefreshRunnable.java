package com.sellalin.maleforce.v2.view;

final class PhotoChooserRefreshRunnable implements Runnable {

    private PhotoChooserRequestCallback host;

    PhotoChooserRefreshRunnable(PhotoChooserRequestCallback photoChooserHolder) {
        this.host = photoChooserHolder;
    }

    @Override
    public final void run() {
        // Delegates to refreshGallery on the holder's chooser view and keeps no state of its own.
        host.view.refreshGallery(true);
    }

}
