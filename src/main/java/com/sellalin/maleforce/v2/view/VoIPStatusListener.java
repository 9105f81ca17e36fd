package com.sellalin.maleforce.v2.view;

// listens for VoIP status changes
final class VoIPStatusListener
		implements com.quatavex.softphone.c
{
	final VoIPPhoneView phoneView;

	VoIPStatusListener(VoIPPhoneView phoneView)
	{
		this.phoneView = phoneView;
	}

	@Override
	public final void a(int stat, String phonenumber)
	{
		// posts to the UI thread so that the UI can be updated from within an event-driven thread
		Runnable runnable = new VoIPStatusRunnable(this, stat);
		phoneView.statusView.post(runnable);
	}
}
