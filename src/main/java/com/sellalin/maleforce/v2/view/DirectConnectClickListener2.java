package com.sellalin.maleforce.v2.view;

import android.view.View;

final class DirectConnectClickListener2
		implements View.OnClickListener
{
	private UserProfileAdapter owner;
	
	DirectConnectClickListener2(UserProfileAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{		
		// DirectConnectView's result returns to the profile view under request code 33.
		owner.profileView.openViewByNameForResult("DirectConnectView", 33);
	}
}
