/*
 * Opens the direct connect screen from the profile view, with request code 33 identifying its
 * result.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class ProfileDirectConnectClickListener
		implements View.OnClickListener
{
	private UserProfileAdapter owner;
	
	ProfileDirectConnectClickListener(UserProfileAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{		
		owner.profileView.openViewByNameForResult("DirectConnectView", 33);
	}
}
