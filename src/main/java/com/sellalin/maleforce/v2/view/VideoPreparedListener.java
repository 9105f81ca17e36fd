package com.sellalin.maleforce.v2.view;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    /**
     * The Video Playback View using the listener.
     */
    private VideoPlaybackView view;

    /**
     * Create the Video Prepared Listener.
     * 
     * @param theView
     *            The Video Playback View.
     */
    VideoPreparedListener(VideoPlaybackView theView) {
        view = theView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Runs once the media is ready. The loading layout is hidden before playback starts, and
        // focus goes to the video view.
        LinearLayout progress = (LinearLayout) view.findViewById(R.id.progress_layout);
        progress.setVisibility(View.GONE);
        VideoView videoView = (VideoView) view.findViewById(R.id.video_view);
        videoView.start();
        videoView.requestFocus();
    }

}
