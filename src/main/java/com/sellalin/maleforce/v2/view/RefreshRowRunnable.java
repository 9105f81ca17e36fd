package com.sellalin.maleforce.v2.view;

/**
 * Shows the downloaded photo if it is the highlighted one, and refreshes the gallery rows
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
		// Only the highlighted photo is redrawn; the list refreshes for any position.
		if (position == adapter.album.chosenIndex) {
			adapter.album.showPhoto(adapter.album.chosenIndex);
		}
		adapter.notifyDataSetChanged();
	}
}
