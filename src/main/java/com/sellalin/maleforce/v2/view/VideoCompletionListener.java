package com.sellalin.maleforce.v2.view;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    /**
     * The Video Playback View using the listener.
     */
    private VideoPlaybackView view;

    /**
     * Create the Video Completion Listener.
     * 
     * @param theView
     *            The Video Playback View.
     */
    VideoCompletionListener(VideoPlaybackView theView) {
        view = theView;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Closes the playback screen when playback ends. This is not reached after an error, which
        // returns true.
        view.finish();
    }

}
