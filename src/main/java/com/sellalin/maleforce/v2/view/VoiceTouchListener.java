/*
 * Toggles the media controller on a touch down while a clip is playing.
 */
package com.sellalin.maleforce.v2.view;

import android.view.MotionEvent;
import android.view.View;

final class VoiceTouchListener implements View.OnTouchListener {

    private UserVoiceView view;

    VoiceTouchListener(UserVoiceView u) {
        this.view = u;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;
        // Action 0 is ACTION_DOWN; the button, controller and player must all exist and the player
        // must be playing, or the touch is not consumed.
        if ((event.getAction() == 0) && (view.playingButton != null) && (view.mediaController != null) && (view.mediaPlayer != null) && (view.mediaPlayer.isPlaying())) {
            if (view.mediaController.isShowing()) {
                view.mediaController.hide();
            } else {
                view.mediaController.show(0);
            }
            // Returning true consumes the touch, so the touched view does not handle it further.
            consumed = true;
        }
        return consumed;
    }

}
