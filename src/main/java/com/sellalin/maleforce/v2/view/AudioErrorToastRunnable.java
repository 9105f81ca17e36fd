/*
 * Shows a short audio-playback error toast, using the profile view both as the Context and as the
 * source of the string resource.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.Toast;

final class AudioErrorToastRunnable implements Runnable {
	private MemberProfileView view;
	
	AudioErrorToastRunnable(MemberProfileView view) {
		this.view = view;
	}
	
	@Override
	public final void run() {
		Toast.makeText(view, view.getResources().getString(
				R.string.error_playing_audio), Toast.LENGTH_SHORT).show();
	}
}
