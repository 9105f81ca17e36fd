/*
 * On each chronometer tick, stores the whole seconds elapsed since the chronometer base in the
 * phone view and shows them as two fields separated by a colon.
 */
package com.sellalin.maleforce.v2.view;

import android.os.SystemClock;
import android.widget.Chronometer;

final class CallTimerTickListener
		implements Chronometer.OnChronometerTickListener
{
	private VoIPPhoneView phoneView;
	
	CallTimerTickListener(VoIPPhoneView phoneView)
	{
		this.phoneView = phoneView;
	}

	@Override
	public final void onChronometerTick(Chronometer c) {
		// update counter
		phoneView.lastTime = (SystemClock.elapsedRealtime() - c.getBase()) / 1000;

		// update timer text
		String hh = VoIPPhoneView.twoDigits((int)(phoneView.lastTime/60));
		// For 125 seconds, the first field gets 125/60 = 2 and this one gets 125%60 = 5, and both
		// are passed through twoDigits.
		String mm = VoIPPhoneView.twoDigits((int)(phoneView.lastTime%60));
		String ct = hh+":"+mm;
		phoneView.chronometerText.setText(ct);
	}
}
