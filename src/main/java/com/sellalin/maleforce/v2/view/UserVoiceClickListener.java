/*
 * Reloads the voice list on click: it stops any playback first, then clears the users and loads
 * them again.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class UserVoiceClickListener implements View.OnClickListener {
    private UserVoiceAdapter voiceAdapter;

    UserVoiceClickListener(UserVoiceAdapter adapter) { voiceAdapter = adapter; }

    public final void onClick(View view) {
        voiceAdapter.userVoiceView.stopPlayback();
        voiceAdapter.userVoiceView.clearUsers();
        voiceAdapter.userVoiceView.loadUsers();
    }
}
