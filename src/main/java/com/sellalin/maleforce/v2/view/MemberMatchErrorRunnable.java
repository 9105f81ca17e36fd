/*
 * Runnable that shows a short error toast, passes -1 and false to selectMeetOption, then rebinds
 * the meet buttons on the current scroll view.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.Toast;

final class MemberMatchErrorRunnable implements Runnable {
	private MemberMatchCallback presenter;
	
	MemberMatchErrorRunnable(MemberMatchCallback presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public final void run() {
		presenter.view.showToast(presenter.view.getString(
				R.string.error), Toast.LENGTH_SHORT);
		
		presenter.view.selectMeetOption(-1, false);
		
		presenter.view.bindMeetButtons(
				presenter.view.getCurrentScrollView());
	}
}
