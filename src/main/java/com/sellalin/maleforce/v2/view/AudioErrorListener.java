/*
 * Handles a playback error the way completion is handled, then shows a long toast saying playback
 * failed.
 */
package com.sellalin.maleforce.v2.view;

import android.media.MediaPlayer;
import android.widget.Toast;

final class AudioErrorListener implements MediaPlayer.OnErrorListener {
    
    private MemberProfileView profileView;

    AudioErrorListener(MemberProfileView view) {
        profileView = view;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {            
        profileView.audioButton.setBackgroundResource(R.drawable.audio_btn_selector);
        profileView.mediaController.hide();
        profileView.stopAudio();
        mp.reset();
        Toast.makeText(profileView, "Failed to play", Toast.LENGTH_LONG).show();
        // Returning true marks the error as handled, so the player does not also call its
        // completion listener.
        return true;
    }
}
