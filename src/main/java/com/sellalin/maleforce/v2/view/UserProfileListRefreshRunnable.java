/*
 * Tells the profile list's adapter that its data changed so the rows redraw; it does nothing while
 * the list has no adapter.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.ArrayAdapter;

final class UserProfileListRefreshRunnable implements Runnable {
	
	private UserProfileView view;

	UserProfileListRefreshRunnable(UserProfileView view) {
		this.view = view;
	}

	public final void run() {
		final ArrayAdapter adapter = (ArrayAdapter) view.getListView().getAdapter();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
