/*
 * Plays the clip once without looping when the player is ready, and shows the media controller
 * with timeout 0, which keeps it up until it is hidden.
 */
package com.sellalin.maleforce.v2.view;

import android.media.MediaPlayer;

final class VoicePreparedListener implements MediaPlayer.OnPreparedListener {

    private UserVoiceView view;

    VoicePreparedListener(UserVoiceView u) {
        this.view = u;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.setLooping(false);
        mp.start();
        view.mediaController.show(0);
    }

}
