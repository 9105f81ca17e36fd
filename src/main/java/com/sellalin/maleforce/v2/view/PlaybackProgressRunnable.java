/*
 * Writes a percentage into the playback view's progress text, so a percent of 42 shows as 42%; the
 * value is shown as given, without clamping.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.TextView;

import com.sellalin.maleforce.R;

/**
 * Update progress percentage text
 */
final class PlaybackProgressRunnable implements Runnable {
	private VideoPlaybackView playbackView;
	private final int percent;
	
	PlaybackProgressRunnable(VideoPlaybackView view, int percent) {
		playbackView = view;
		this.percent = percent;
	}
	
	@Override
	public final void run() {
		TextView text = (TextView)playbackView.findViewById(R.id.progress_text);
		text.setText(new StringBuilder(String.valueOf(percent)).append("%").toString());
	}
}
