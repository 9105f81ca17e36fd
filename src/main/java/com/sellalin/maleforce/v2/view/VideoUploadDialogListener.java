/*
 * Dialog button handler that uploads the chosen video when its file is no larger than
 * VideoGalleryView.maxVideoSize, and otherwise shows a too-large toast. The dialog is dismissed
 * after either branch and after the file-not-found case.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

final class VideoUploadDialogListener implements DialogInterface.OnClickListener {

	private VideoGalleryView videoGalleryView;
	
	private final String videoPath;
	
	VideoUploadDialogListener(VideoGalleryView videoGalleryView, String videoPath) {
		
		this.videoGalleryView = videoGalleryView;
		this.videoPath = videoPath;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		FileInputStream fis = null;

		try {

			// File.length returns 0 for a missing file, so a missing path passes this check and
			// then fails in the FileInputStream constructor, landing in the catch below.
			if (new File(videoPath).length() <= VideoGalleryView.maxVideoSize) {

				fis = new FileInputStream(videoPath);
				videoGalleryView.uploadVideo(fis, videoPath);
				
			} else {

				Resources res = videoGalleryView.getResources();
				Toast.makeText(videoGalleryView, res.getString(R.string.video_too_large), Toast.LENGTH_LONG).show();
			}

		} catch (FileNotFoundException e1) {

			// shouldn't be a problem - but if it is we won't proceed
			Toast.makeText(videoGalleryView, e1.getMessage(), Toast.LENGTH_LONG).show();
		}

		dialog.dismiss();
		
	}
	
}
