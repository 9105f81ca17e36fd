/*
 * Opens the update-location screen for the owning profile view through UserProfileView's static
 * openUpdateLocation.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class UserProfileClickListener
		implements View.OnClickListener
{
	private UserProfileAdapter owner;
	
	UserProfileClickListener(UserProfileAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		UserProfileView.openUpdateLocation(owner.profileView);
	}
}
