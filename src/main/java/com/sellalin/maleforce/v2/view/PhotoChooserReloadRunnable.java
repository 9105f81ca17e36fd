/*
 * Runnable that has the photo chooser view reload its photos.
 */
package com.sellalin.maleforce.v2.view;

final class PhotoChooserReloadRunnable implements Runnable {
	private PhotoChooserView view;
	
	PhotoChooserReloadRunnable(PhotoChooserView view) {
		this.view = view;
	}

	@Override
	public final void run() {
        view.reloadPhotos();
	}
}
