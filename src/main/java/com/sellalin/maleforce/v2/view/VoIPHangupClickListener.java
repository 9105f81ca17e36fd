/*
 * Hangs up from the phone view by stopping the call, marking it ended and then finishing the
 * activity, in that order, so the call ends before the screen closes.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class VoIPHangupClickListener
		implements View.OnClickListener
{
	private VoIPPhoneView phoneView;
	
	VoIPHangupClickListener(VoIPPhoneView phoneView)
	{
		this.phoneView = phoneView;
	}

	@Override
	public final void onClick(View view)
	{
		// stops the current call
		phoneView.stopCall();
		VoIPPhoneView.markCallEnded(phoneView);
		// closes this activity
		phoneView.finish();
	}
}
