package com.sellalin.maleforce.v2.view;

/**
 * A Video Retry runnable.
 */
final class VideoRetryRunnable implements Runnable {

    /**
     * The Video Playback View calling this Runnable.
     */
    private VideoPlaybackView view;

    /**
     * Create the Video Retry Runnable.
     * 
     * @param theView
     *            The Video Playback View.
     */
    VideoRetryRunnable(VideoPlaybackView theView) {
        view = theView;
    }

    @Override
    public void run() {
        // Only shows the playback error. It does not start playback again.
        view.showPlaybackError();
    }

}
