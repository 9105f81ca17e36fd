/*
 * Starts the video upload activity from the profile view for a result, identified by request code
 * 46.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class UploadVideoClickListener
		implements View.OnClickListener
{
	private UserProfileAdapter owner;
	
	UploadVideoClickListener(UserProfileAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.profileView.openActivityForResult(UploadVideoView.class, 46);
	}
}
