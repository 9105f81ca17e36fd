/*
 * MediaRecorder info callback for VideoRecorderView. It formats the reported what and extra codes
 * into a text line, and leaves the recorder and the view as they are.
 */
package com.sellalin.maleforce.v2.view;

import android.media.MediaRecorder;

final class VideoRecorderInfoListener implements MediaRecorder.OnInfoListener {
    private VideoRecorderView recorderView;

    VideoRecorderInfoListener(VideoRecorderView owner) {
        recorderView = owner;
    }

    public final void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
        final String info = "onInfo - what: " + what + " extra " + extra;
    }
}
