/*
 * Opens the audio recording screen by name through the owning profile view when the bound view is
 * clicked.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class AudioRecordClickListener
		implements View.OnClickListener
{
	private UserProfileAdapter owner;
	
	AudioRecordClickListener(UserProfileAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		// opens the audio recording form
		owner.profileView.openViewByName("AudioRecordView");
	}
}
