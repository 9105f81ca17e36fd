/*
 * Screen that records an audio greeting with the system sound recorder and prepares it for upload.
 * onCreate starts the recorder with request code 1; if the recorder cannot be started, it shows a
 * dialog offering a call instead. onActivityResult turns the returned content Uri into a file path
 * and shows it with an upload button. On Samsung devices, when no result comes back, it falls back
 * to the newest media-store audio entry if that entry was added within the last minute.
 * uploadStream picks a content type from the file name and sends the stream with
 * PhotoUploadTransactionHandler.
 */
package com.sellalin.maleforce.v2.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.sellalin.maleforce.model.TwitterSettingsModel;

import java.io.InputStream;

public class AudioRecordView extends BaseView {

    Uri recordingUri = null;
    String recordingPath = null;
    /**
     * Holds the date_added value of the newest audio entry, converted from seconds to milliseconds
     * by hasRecentRecording.
     */
    private long dateAddedMillis = 0;
    /**
     * Set when the recorder could not be launched; onActivityResult's non-OK branch then does
     * nothing, which leaves the call dialog in place.
     */
    private boolean launchFailed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout or recorder launch happens when exitIfNeeded returns true.
        if (!exitIfNeeded()) {
            requestNoTitle();
            setContentView(R.layout.audio_record);
            try {
                // Request code 1 is the only code onActivityResult handles.
                startActivityForResult(new Intent("android.provider.MediaStore.RECORD_SOUND"), 1);
            } catch (Exception e) {
                e.printStackTrace();
                launchFailed = true;
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle(getResources().getText(R.string.record_your_audio_greeting));
                dialog.setMessage(getResources().getText(R.string.call_to_update_your_voice_greeting));
                dialog.setButton(getResources().getText(R.string.call), new AudioRecordCallClickListener(this));
                dialog.setOnKeyListener(new AudioRecordKeyListener(this));
                dialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        switch (requestCode) {
        case 1:
            if (resultCode == RESULT_OK) {
                if (imageReturnedIntent != null) {
                    recordingUri = imageReturnedIntent.getData();
                    // The resolved path is only shown as the dialog's message; the upload button's
                    // listener is given this activity.
                    String path = getRealPathFromUri(recordingUri);
                    AlertDialog dialog = new AlertDialog.Builder(this).create();
                    dialog.setMessage(path);
                    dialog.setButton2(getResources().getText(R.string.upload_audio), new AudioUriLoadClickListener(this));
                    dialog.show();
                }
            } else if (!launchFailed) {
                String manufacturer = "";
                String osVer = Build.VERSION.RELEASE;
                if (osVer == null || osVer.contains("1.5")) {
                    finish();
                } else {
                    try {
                        // Any failure reading the manufacturer leaves it empty, and that path ends
                        // in finish().
                        manufacturer = Build.MANUFACTURER;
                        manufacturer = manufacturer.toLowerCase();
                    } catch (Exception e) {
                    }
                    // Some Samsung recorders return no result; fall back to the newest audio file
                    if (manufacturer.equals("samsung") || manufacturer.contains("samsung")) {
                        if (hasRecentRecording()) {
                            // The fallback builds a Uri by parsing the plain file path and uses a
                            // different click listener than the content-Uri case.
                            recordingUri = Uri.parse(recordingPath);
                            AlertDialog dialog = new AlertDialog.Builder(this).create();
                            dialog.setMessage(recordingPath);
                            dialog.setButton2(getResources().getText(R.string.upload_audio),
                                    new AudioFileLoadClickListener(this));
                            dialog.show();
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                }
            }
            break;
        }
    }

    /**
     * Returns true only when the last row of the external audio table, ordered by _id, was added
     * less than 60000 ms ago. Any error, such as a null cursor or an empty table where the column
     * reads throw, yields false, and the finally block closes the cursor in every case.
     */
    private boolean hasRecentRecording() {
        boolean recent = false;
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
                    "_id");
            cursor.moveToLast();
            // recordingPath takes column 1 of that row by position, and it is assigned even when
            // the entry turns out to be too old.
            recordingPath = cursor.getString(1);
            dateAddedMillis = cursor.getLong(cursor.getColumnIndex("date_added"));
            // date_added is stored in seconds, so for example 1000 becomes 1000000 before it is
            // compared with the current time in milliseconds.
            dateAddedMillis *= 1000;
            if (System.currentTimeMillis() - dateAddedMillis < 60000) {
                recent = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return recent;
    }

    /**
     * The content type comes from the text after the last dot: mp4 gives audio/mp4, avi gives
     * audio/avi, and 3gp or anything else gives audio/3gpp. For example, "greeting.MP4" gives
     * audio/mp4, while a name without a dot is treated as its own extension and falls to the
     * default.
     */
    protected final void uploadStream(InputStream fi, String filename) {
        TwitterSettingsModel tw = loadTwitterSettings(this);
        String[] words = filename.split("\\.");
        String contentType = "audio/3gpp";
        if (words.length > 0) {
            String extension = words[words.length - 1];
            if (extension.equalsIgnoreCase("mp4")) {
                contentType = "audio/mp4";
            } else if (extension.equalsIgnoreCase("3gp")) {
                contentType = "audio/3gpp";
            } else if (extension.equalsIgnoreCase("avi")) {
                contentType = "audio/avi";
            }
        }
        String contentTypeHeader = "content-type: " + contentType;
        // The handler is set up through chained setters, and execute() starts the upload with the
        // stream as part "audio" carrying the content-type header.
        PhotoUploadTransactionHandler tempHandler =
                new PhotoUploadTransactionHandler(this, this, tw);
        tempHandler.setUrl("edit_profile/audio/").setProgressMessageId(R.string.uploading_audio)
                .setErrorDialogId(R.string.error_uploading_audio).setUiCallbackId(R.string.audio_uploaded)
                .addFile(fi, "audio", filename, contentTypeHeader).execute();
    }

    /**
     * Queries the Uri for the MediaStore data column and returns the first row's value, or null if
     * anything fails, such as a null Uri or a missing row. managedQuery hands the cursor's
     * lifecycle to this activity, so it is not closed here.
     */
    public final String getRealPathFromUri(Uri contentUri) {
        String result = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = managedQuery(contentUri, proj, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(columnIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
