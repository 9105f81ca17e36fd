package com.sellalin.maleforce.v2.view;

import android.media.MediaRecorder;

final class VideoRecorderErrorListener implements MediaRecorder.OnErrorListener {
    private VideoRecorderView recorderView;

    VideoRecorderErrorListener(VideoRecorderView owner) {
        recorderView = owner;
    }

    /**
     * A recorder error ends the take: the recorder is set up again for the next tap.
     */
    public final void onError(MediaRecorder mediaRecorder, int what, int extra) {
        recorderView.onRecorderError();
    }
}
