/*
 * Marks playback as stopped and calls the finished handler only when no stop was requested.
 */
package com.sellalin.maleforce.v2.view;

final class VoiceStopRunnable implements Runnable {

	private UserVoiceView userVoiceView;

	VoiceStopRunnable(UserVoiceView v) {
		this.userVoiceView = v;
	}

	public final void run() {
		userVoiceView.setPlaying(false);
		if (!userVoiceView.stopRequested)
			userVoiceView.onPlaybackFinished();
	}
}
