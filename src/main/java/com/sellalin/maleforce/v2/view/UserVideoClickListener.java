package com.sellalin.maleforce.v2.view;

import android.view.View;

/**
 * Sets the video state and starts playback
 * 
 *
 */
final class UserVideoClickListener implements View.OnClickListener {
	private VideoListAdapter adapter;
	
	UserVideoClickListener(VideoListAdapter videoListAdapter) {
		adapter = videoListAdapter;
	}
	
	/**
	 * The order matters: the last video's cached paths are cleared before the selected video's
	 * state is loaded and playback starts.
	 */
	@Override
	public final void onClick(View v) {                    
        // Clear the last played videos cached paths
        UserVideoView.clearVideoState(adapter.videoView);
        // Load the selected video state and start download
        UserVideoView.loadVideoState(adapter.videoView);
        // Start playing the video
        adapter.videoView.playSelectedVideo();
	}
}
