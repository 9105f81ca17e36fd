/*
 * Starts playback once the player is prepared and shows the media controls. Nothing happens if the
 * profile screen is already finishing.
 */
package com.sellalin.maleforce.v2.view;

import android.media.MediaPlayer;

final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    
    private MemberProfileView profileView;

    AudioPreparedListener(MemberProfileView view) {
        profileView = view;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (!profileView.isFinishing()) {
            mp.setLooping(false);
            mp.start();
            // A timeout of 0 keeps the controls on screen until hide is called.
            profileView.mediaController.show(0);
        }
    }
}
