/*
 * Runnable that turns a numeric call status into the listener's phone view status text, logging
 * each handled case through DebugLog. Status 3 shows the connecting text. Status 1 shows the
 * disconnected text and stops the call timer. Status 2 shows the connected text and starts the
 * timer.
 */
package com.sellalin.maleforce.v2.view;

import com.quatavex.android.DebugLog;

final class VoIPStatusRunnable implements Runnable {

	private VoIPStatusListener voIPPhoneView;
	private final int status;

	VoIPStatusRunnable(VoIPStatusListener voIPPhoneView, int status) {
		this.voIPPhoneView = voIPPhoneView;
		this.status = status;
	}

	public final void run() {
		
		// Any status other than 1, 2 or 3 leaves this empty, so the status line is cleared.
		String statusText = "";
		
		switch (status) {
			case 3:
				
				DebugLog.getInstance().e(getClass().getSimpleName() + ".statusChangedEvent(): ringing");
				
				statusText = voIPPhoneView.phoneView.getString(R.string.voip_phone_view_connection_connecting);
				
				break;
	
			case 1:
				
				DebugLog.getInstance().e(getClass().getSimpleName() + ".statusChangedEvent(): hungup");	
	
				statusText = voIPPhoneView.phoneView.getString(R.string.voip_phone_view_connection_disconnected);
				
				VoIPPhoneView.stopCallTimer(voIPPhoneView.phoneView);

				break;
				
			case 2:
				
				DebugLog.getInstance().e(getClass().getSimpleName() + ".statusChangedEvent(): answered");
				
				statusText = voIPPhoneView.phoneView.getString(R.string.voip_phone_view_connection_connected);
				
				VoIPPhoneView.startCallTimer(voIPPhoneView.phoneView);

				break;
				
		}
	
		// Sets a view's text, which Android allows only on the UI thread, so this runnable must
		// run there.
		voIPPhoneView.phoneView.statusView.setText(statusText);
	}
	
}
