/*
 * Runs when playback ends: it restores and clears the playing button, hides the controller and
 * resets the player. After the reset, the player must be set up again before it can play.
 */
package com.sellalin.maleforce.v2.view;

import android.media.MediaPlayer;

final class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {

    private UserVoiceView view;

    VoiceCompletionListener(UserVoiceView u) {
        this.view = u;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (view.playingButton != null) {
            view.playingButton.setImageResource(R.drawable.audio_btn);
            view.playingButton = null;
        }
        view.mediaController.hide();
        mp.reset();
    }

}
