package com.sellalin.maleforce.v2.view;

import android.view.View;

/**
 * Refresh row if opened and show the status view
 */
final class RefreshRowRunnable implements Runnable {
	private PhotoGalleryAdapter adapter;
	private final int position;

	RefreshRowRunnable(PhotoGalleryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void run() {
		// Only the opened row is rebuilt. For any other position, the status view and the list
		// still refresh.
		if (position == adapter.album.openedPosition) {
			adapter.album.refreshRow(adapter.album.openedPosition);
		}
		adapter.album.statusView.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
	}
}
