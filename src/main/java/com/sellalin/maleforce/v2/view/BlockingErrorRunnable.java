/*
 * Shows a short toast with the blocking error text on the view held by the owning
 * MemberProfileRequestCallback, whenever this runnable is run.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.Toast;

final class BlockingErrorRunnable implements Runnable {
	private MemberProfileRequestCallback owner;
	
	BlockingErrorRunnable(MemberProfileRequestCallback c) {
		owner = c;
	}
	
	@Override
	public final void run() {
		owner.view.showToast(owner.view.getString(R.string.error_blocking), Toast.LENGTH_SHORT);
	}
}
