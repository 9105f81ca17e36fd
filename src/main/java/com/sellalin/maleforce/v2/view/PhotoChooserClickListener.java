package com.sellalin.maleforce.v2.view;

import android.view.View;

/**
 * The picked photo returns to the profile view under request code 32.
 */
final class PhotoChooserClickListener
		implements View.OnClickListener
{
	private UserProfileAdapter owner;
	
	PhotoChooserClickListener(UserProfileAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		// opens the avatar chooser view so that user can select a new photo
		owner.profileView.openViewByNameForResult("PhotoChooserView", 32);
	}
}
