/*
 * Shrinks the photo at the given path if needed on a background thread, then sends an empty
 * message 0 to the view's handler so the work continues there.
 */
package com.sellalin.maleforce.v2.view;

final class PhotoLoadThread extends Thread {

    private final String path;
    private BasePhotoView view;

    PhotoLoadThread(BasePhotoView view, String destPath) {
        this.view = view;
        this.path = destPath;
    }

    @Override
    public final void run() {
        view.reduceSizeIfNeeded(path);
        ((BasePhotoView) view).handler.sendEmptyMessage(0);
    }

}
