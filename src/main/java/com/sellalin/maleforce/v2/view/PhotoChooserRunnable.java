/*
 * Runnable that has the photo chooser view refresh its adapter.
 */
package com.sellalin.maleforce.v2.view;

final class PhotoChooserRunnable implements Runnable {
	private PhotoChooserView view;

	PhotoChooserRunnable(PhotoChooserView view) {
		this.view = view;
	}
	
	@Override
    public final void run() {
        view.refreshAdapter();
    }
}
