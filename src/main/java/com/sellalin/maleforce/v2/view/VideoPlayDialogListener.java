/*
 * Dialog button handler that dismisses the dialog, then plays the stored video path through the
 * gallery view's playVideo with the fixed "FILENAME" argument.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class VideoPlayDialogListener implements DialogInterface.OnClickListener {

	private VideoGalleryView videoGalleryView;
	
	private final String videoPath;
	
	VideoPlayDialogListener(VideoGalleryView videoGalleryView, String videoPath) {
		
		this.videoGalleryView = videoGalleryView;
		this.videoPath = videoPath;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
		videoGalleryView.playVideo(videoPath, "FILENAME");
	}
	
}
