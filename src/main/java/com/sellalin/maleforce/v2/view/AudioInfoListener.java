/*
 * Receives media player info events and takes no action on them.
 */
package com.sellalin.maleforce.v2.view;

import android.media.MediaPlayer;

final class AudioInfoListener implements MediaPlayer.OnInfoListener {
    
    private MemberProfileView profileView;

    AudioInfoListener(MemberProfileView view) {
        profileView = view;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Returning false reports each info event as not handled.
        return false;
    }
}
