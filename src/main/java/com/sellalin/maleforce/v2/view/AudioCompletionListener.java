/*
 * When playback ends, restores the audio button's normal look, hides the media controls, stops
 * audio on the profile screen and resets the player, which then needs a new data source before it
 * can play again.
 */
package com.sellalin.maleforce.v2.view;

import android.media.MediaPlayer;

final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
	
	private MemberProfileView profileView;
	
	AudioCompletionListener(MemberProfileView view) {
		profileView = view;
	}

    @Override
    public final void onCompletion(MediaPlayer mp) {
        profileView.audioButton.setBackgroundResource(R.drawable.audio_btn_selector);
        profileView.mediaController.hide();
        profileView.stopAudio();
        mp.reset();
    }
}
