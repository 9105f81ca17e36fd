/*
 * Handles a choice from a list dialog of photo sources: the chosen label is compared, ignoring
 * case, with the gallery and camera labels, and the matching picker view is opened for a result.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class PhotoChooserSourceListener implements 
		DialogInterface.OnClickListener {
	private PhotoChooserView view;
	
	/**
	 * Indexed by the dialog's which value, so it must list labels in the order the dialog shows
	 * them.
	 */
	private final String[] sources;
	private final String galleryLabel;
	private final String cameraLabel;
	
	PhotoChooserSourceListener(PhotoChooserView view, 
			String[] sources, String galleryLabel, String cameraLabel) {
		this.view = view;
		this.sources = sources;
		this.galleryLabel = galleryLabel;
		this.cameraLabel = cameraLabel;
	}
	
	@Override
    public final void onClick(DialogInterface dlg, int which) {
		// open photo source
    	if (sources[which].equalsIgnoreCase(galleryLabel)) {
    		// Gallery results come back under request code 21; a label matching neither option
    		// opens nothing.
    		view.openViewByNameForResult("PhotoGalleryView", 21);
    	}
    	else if (sources[which].equalsIgnoreCase(cameraLabel)) {
    		// Camera results come back under request code 22.
    		view.openViewByNameForResult("PhotoCameraView", 22);
    	}
	}
	
}
