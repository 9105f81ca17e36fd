/*
 * Shows confirm dialog 12 with the about title, the VoIP info text and an OK button; null is
 * passed for the last argument.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class VoIPInfoClickListener
		implements View.OnClickListener
{
	private VoIPPhoneView phoneView;

	VoIPInfoClickListener(VoIPPhoneView phoneView)
	{
		this.phoneView = phoneView;
	}

	@Override
	public final void onClick(View view)
	{
		phoneView.showConfirmDialog(12, phoneView.getString(R.string.about), phoneView.getString(R.string.voip_info), phoneView.getString(R.string.ok), null);
	}
}
