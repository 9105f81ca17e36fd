/*
 * Stores each buffering percent from the media player in the voice view's bufferPercent,
 * overwriting the previous value.
 */
package com.sellalin.maleforce.v2.view;

import android.media.MediaPlayer;

final class VoiceBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    private UserVoiceView view;

    VoiceBufferingListener(UserVoiceView u) {
        this.view = u;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        view.bufferPercent = percent;
    }

}
