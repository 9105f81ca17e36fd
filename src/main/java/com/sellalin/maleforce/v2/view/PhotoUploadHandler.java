/*
 * Starts a photo upload when any message arrives, because the message contents are never read. It
 * opens the file at the view's photoPath and posts it as a multipart JPEG to the gallery add
 * endpoint through a PhotoUploadTask.
 */
package com.sellalin.maleforce.v2.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sellalin.maleforce.controller.MaleforceRequest;

import java.io.File;
import java.io.FileInputStream;

final class PhotoUploadHandler extends Handler {

    private BasePhotoView view;

    PhotoUploadHandler(BasePhotoView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message message) {

        BasePhotoView host = view;
        BasePhotoView basePhotoView = view;
        String str = view.photoPath;

        String logLine = "uploadPhoto() " + str;
        File file = new File(str);

        // The photo view serves both as the task's target and as its Context.
        MaleforceRequest maleforceRequest = new PhotoUploadTask(host, basePhotoView);
        try {
            maleforceRequest.setUrl("edit_profile/gallery/add").setProgressMessageId(R.string.uploading_photo).setErrorDialogId(R.string.error_uploading_photo).setUiCallbackId(R.string.photo_aproval).addFile(new FileInputStream(file), "photo", "filename.jpg", "content-type: image/jpeg");
            maleforceRequest.execute();
            return;
        } catch (Exception e) {
            Toast.makeText(view, R.string.error_uploading_photo, Toast.LENGTH_LONG).show();
            return;
        }
    }

}
