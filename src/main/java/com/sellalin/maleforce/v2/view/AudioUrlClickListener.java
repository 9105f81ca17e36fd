/*
 * Builds the audio URL by joining the login model's audio base path with the current user's audio
 * path, then plays it through playVideo under the "VIDEO_URL" key.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class AudioUrlClickListener
		implements View.OnClickListener
{
	private UserProfileAdapter owner;
	
	AudioUrlClickListener(UserProfileAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		// For a base of "a/" and a path of "b.mp3" the URL is "a/b.mp3"; no separator is added
		// between the two parts.
		String audioUrl = new StringBuilder().append(owner.profileView.loginModel.getAudioPath()).append(owner.profileView.loginModel.getUserModel().getAudio().getPath()).toString();
		owner.profileView.playVideo(audioUrl, "VIDEO_URL");
	}
}
