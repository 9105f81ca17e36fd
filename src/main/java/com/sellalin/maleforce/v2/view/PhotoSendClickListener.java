/*
 * Send button handler that starts an asynchronous load of the gallery's selected photo path and
 * makes the button unclickable first, so later taps start no second load. With no selection it
 * does nothing.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.widget.Button;

final class PhotoSendClickListener implements View.OnClickListener {
    private PhotoGalleryView photoGallery;
    private final Button sendButton;

    PhotoSendClickListener(PhotoGalleryView view, Button yesButton) {
        photoGallery = view;
        sendButton = yesButton;
    }

    @Override
    public final void onClick(View v) {
        if (photoGallery.selectedPath != null) {
            sendButton.setClickable(false);
            photoGallery.loadPhotoAsync(photoGallery.selectedPath);
        }
    }
}
