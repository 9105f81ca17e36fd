package com.sellalin.maleforce.v2.view;

import android.media.MediaPlayer;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    /**
     * The Video Playback View using the listener.
     */
    private VideoPlaybackView view;

    /**
     * Create the Video Error Listener.
     * 
     * @param theView
     *            The Video Playback View.
     */
    VideoErrorListener(VideoPlaybackView theView) {
        view = theView;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        view.showPlaybackError();
        return true;
    }

}
