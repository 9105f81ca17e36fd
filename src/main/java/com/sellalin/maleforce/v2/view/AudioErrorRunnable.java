/*
 * Shows a short "Unable to play audio" toast over the voice view, wrapped as a Runnable so it can
 * be posted.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.Toast;

final class AudioErrorRunnable implements Runnable {
	
	private UserVoiceView parent;

	AudioErrorRunnable(UserVoiceView parent) {
		this.parent = parent;
	}

	public final void run() {
		Toast.makeText(parent, "Unable to play audio", Toast.LENGTH_SHORT)
				.show();
	}
}
