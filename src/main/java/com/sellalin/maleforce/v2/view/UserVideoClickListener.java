package com.sellalin.maleforce.v2.view;

import android.view.View;

/**
 * The list footer's retry button after a page failed to load
 */
final class UserVideoClickListener implements View.OnClickListener {
	private VideoListAdapter adapter;
	
	UserVideoClickListener(VideoListAdapter videoListAdapter) {
		adapter = videoListAdapter;
	}
	
	/**
	 * The failure is cleared and the footer shows loading before the page is requested again.
	 */
	@Override
	public final void onClick(View v) {                    
        UserVideoView.clearVideoState(adapter.videoView);
        UserVideoView.loadVideoState(adapter.videoView);
        adapter.videoView.playSelectedVideo();
	}
}
