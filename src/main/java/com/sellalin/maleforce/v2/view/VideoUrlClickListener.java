/*
 * Builds the video URL from the login model's video base path followed by the user's video path,
 * then plays it under the "VIDEO_URL" key.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class VideoUrlClickListener
		implements View.OnClickListener
{
	private UserProfileAdapter owner;
	
	VideoUrlClickListener(UserProfileAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		String videoUrl = new StringBuilder().append(owner.profileView.loginModel.getVideoPath()).append(owner.profileView.loginModel.getUserModel().getVideo().getPath()).toString();
		owner.profileView.playVideo(videoUrl, "VIDEO_URL");
	}
}
