/*
 * Runnable that shows a short updated toast through the view held by its MemberMatchCallback.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.Toast;

final class MemberUpdatedRunnable implements Runnable {
	private MemberMatchCallback presenter;
	
	MemberUpdatedRunnable(MemberMatchCallback presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public final void run() {
		presenter.view.showToast(presenter.view.getString(
				R.string.updated), Toast.LENGTH_SHORT);
	}
}
