/*
 * Shows the profile view's dialog with id 0 when the bound view is clicked.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class BirthdayClickListener
		implements View.OnClickListener
{
	private UserProfileAdapter owner;
	
	BirthdayClickListener(UserProfileAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		owner.profileView.showDialog(0);
	}
}
