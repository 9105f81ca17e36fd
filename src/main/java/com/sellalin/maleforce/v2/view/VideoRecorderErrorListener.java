package com.sellalin.maleforce.v2.view;

import android.media.MediaRecorder;

final class VideoRecorderErrorListener implements MediaRecorder.OnErrorListener {
    private VideoRecorderView recorderView;

    VideoRecorderErrorListener(VideoRecorderView owner) {
        recorderView = owner;
    }

    /**
     * Recorder errors leave the recorder and the view state as they are.
     */
    public final void onError(MediaRecorder mediaRecorder, int what, int extra) {
    }
}
