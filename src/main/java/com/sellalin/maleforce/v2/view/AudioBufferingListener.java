/*
 * Copies each buffering progress report from the media player into the profile screen's
 * bufferPercentage field as a percent value.
 */
package com.sellalin.maleforce.v2.view;

import android.media.MediaPlayer;

final class AudioBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    
    private MemberProfileView profileView;

    AudioBufferingListener(MemberProfileView view) {
        profileView = view;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        profileView.bufferPercentage = percent;
    }
}
