/*
 * Handles a playback error by restoring the play button, hiding the controller, resetting the
 * player and showing a "Failed to play" toast.
 */
package com.sellalin.maleforce.v2.view;

import android.media.MediaPlayer;
import android.widget.Toast;

final class VoiceErrorListener implements MediaPlayer.OnErrorListener {

    private UserVoiceView view;

    VoiceErrorListener(UserVoiceView u) {
        this.view = u;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {

        if (view.playingButton != null) {
            view.playingButton.setImageResource(R.drawable.audio_btn);
            view.playingButton = null;
        }
        view.mediaController.hide();
        mp.reset();
        Toast.makeText(view, "Failed to play", Toast.LENGTH_LONG).show();
        // Returning true marks the error as handled, so the media player does not go on to call
        // the completion listener.
        return true;
    }

}
