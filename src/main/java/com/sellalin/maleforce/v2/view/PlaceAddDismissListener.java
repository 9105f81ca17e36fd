/*
 * When the place dialog is dismissed with the refresh flag set, opens view 7 from the runnable's
 * view and finishes that view. Otherwise the dismissal does nothing.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class PlaceAddDismissListener implements DialogInterface.OnDismissListener {
	
	private final boolean refresh;
	private PlacesMessageRunnable runnable;

	PlaceAddDismissListener(PlacesMessageRunnable runnable, boolean shouldRefresh) {
		this.runnable = runnable;
		this.refresh = shouldRefresh;
	}

	public final void onDismiss(DialogInterface dialog) {
		if (refresh) {
			BaseView.openViewAndFinish(runnable.view, 7);
		}
	}
}
