/*
 * On confirmation, uploads the selected video if its file is within
 * VideoCamcorderView.maxVideoSize, and otherwise shows a too-large toast.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;
import android.widget.Toast;

import com.sellalin.maleforce.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Copy confirmation listener
 */
final class VideoCopyConfirmListener implements DialogInterface.OnClickListener {
	private VideoCamcorderView camcorderView;
	
	VideoCopyConfirmListener(VideoCamcorderView view) {
		this.camcorderView = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int button) {
		try {
			String destPath = camcorderView.getPathFromUri(camcorderView.videoUri);
			File outputFile = new File(destPath);
			// The size limit is checked on the file at the path resolved from the URI, while the
			// upload reads through the content resolver stream.
			if (outputFile.length() <= VideoCamcorderView.maxVideoSize) {
				InputStream inputStream = camcorderView.getContentResolver().openInputStream(camcorderView.videoUri);
				camcorderView.uploadVideo(inputStream, destPath);
			} else {
				Toast toast = Toast.makeText(camcorderView, camcorderView.getResources().getString(R.string.video_too_large), Toast.LENGTH_LONG);
    			toast.show();
    			toast = null;
			}
		} catch (FileNotFoundException error) {
			Toast.makeText(camcorderView, error.toString(), Toast.LENGTH_LONG).show();
		}
		
		// Reached after an upload, a size toast or a missing-file toast, so the dialog closes in
		// each of those cases.
		dialog.dismiss();
	}
}
