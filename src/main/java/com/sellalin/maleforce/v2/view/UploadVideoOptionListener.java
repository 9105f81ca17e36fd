/*
 * Handles the video upload choice dialog. It compares the chosen option's text, ignoring case,
 * with the record and pick labels given at construction.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

//listener of selection of menu items - calls one of 2 alternative methods
final class UploadVideoOptionListener implements DialogInterface.OnClickListener {

	private UploadVideoView uploadVideoView;

	private final String firstOption;

	private final String secondOption;
	
	private final String[] options;

	UploadVideoOptionListener(UploadVideoView uploadVideoView, String[] options, String recordVideoOption, String pickVideoOption) {

		this.uploadVideoView = uploadVideoView;
		this.options = options;
		this.firstOption = recordVideoOption;
		this.secondOption = pickVideoOption;

	}
 
	public void onClick(DialogInterface dialog, int which) {
		
		
		// Matching is by label, not index, so the options array can be in any order; a label
		// matching neither does nothing.
		if (options[which].equalsIgnoreCase(firstOption)) {

			uploadVideoView.recordVideo();
			
		} else if (options[which].equalsIgnoreCase(secondOption)) {

			uploadVideoView.pickVideo();
		} 

		
	}

}
