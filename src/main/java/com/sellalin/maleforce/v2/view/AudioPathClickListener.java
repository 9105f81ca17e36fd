/*
 * On click, joins the app data's audio path with the model's relative path and toggles playback of
 * the result on the profile screen.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

import com.sellalin.maleforce.model.AudioVideoModel;

final class AudioPathClickListener implements View.OnClickListener {

    private final AudioVideoModel audioModel;
    private MemberProfileView profileView;
    
    AudioPathClickListener(MemberProfileView view, AudioVideoModel audio) {
        profileView = view;
        audioModel = audio;
    }

    @Override
    public final void onClick(View v) {
        // No separator is inserted, so base "a/" and path "b.mp3" give "a/b.mp3", but base "a"
        // would give "ab.mp3".
        String fullPath = new StringBuilder().append(profileView.appData.getAudioPath()).append(audioModel.getPath()).toString();
        profileView.toggleAudio(fullPath);
    }
}
