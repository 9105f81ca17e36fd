package com.sellalin.maleforce.v2.view;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.sellalin.maleforce.model.TwitterSettingsModel;

import java.io.InputStream;

/**
 * Some helper methods that may be used by views that
 * include video
 *
 */

public class BaseVideoView extends BaseMediaView {
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    public static int maxVideoSize = 1024 * 1024*5; // 5MB
    
	// 1MB size threshold for uploads
	public static long sizeThreshold = 1048576L;
    
    /**
     * Upload a video recorded locally
     */
    protected final void uploadVideo(InputStream inputStream, String path) {

        TwitterSettingsModel twitterModel = loadTwitterSettings(this);
        
        // determine the correct content type
        String[] components = path.split("\\.");
        
        String mimeType;
        if (components.length > 0) {
            String extension = components[components.length -1];
            if (extension.equalsIgnoreCase("mp4")) {
                mimeType = "video/mp4";
            } else if (extension.equalsIgnoreCase("3gp")) {
                mimeType = "video/3gpp";
            } else if (extension.equalsIgnoreCase("avi")) {
                mimeType = "video/avi";
            } else {
                // unknown extension so use 3gp as default
                mimeType = "video/3gpp";
            }
        } else {
            // don't know any extension for this video file so use 3gp as default
            mimeType = "video/3gpp";
        }
        // TAG is also the content type passed to addAttachment.
        String TAG = "content-type: " + mimeType;
        final PhotoUploadCallback callback = new PhotoUploadCallback(this, this, twitterModel);
        callback
                    .setUrl("edit_profile/video/")
                    .setProgressMessageId(R.string.uploading_video)
                    .setErrorDialogId(R.string.error_uploading_video)
                    .setUiCallbackId(R.string.video_uploaded)
                    .addFile(inputStream, "video", path, TAG).execute();

    }
 
    protected void onVideoUploaded() {
        // default does nothing
    }
    

    /**
     * Returns the DATA column of the first row, using the image column name for any uri.
     */
    public final String getPathFromUri(Uri uri) {
        // given a uri, find the file path so it can be accessed
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
    
}
