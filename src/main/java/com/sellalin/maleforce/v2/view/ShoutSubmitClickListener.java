/*
 * Sends the trimmed shout text to "edit_profile/shout" as a URL-encoded query parameter, through a
 * ShoutTaskCallback that carries progress, error and success string ids.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.widget.EditText;

import java.net.URLEncoder;

final class ShoutSubmitClickListener implements View.OnClickListener {

	final AddShoutView addShoutView;
	
	private final EditText shoutInput;
	
	ShoutSubmitClickListener(AddShoutView addShoutView, EditText shoutInput) {
		
		this.addShoutView = addShoutView;
		this.shoutInput = shoutInput;
	}
	
	@Override
	public void onClick(View view) {
		
		// If building or starting the request throws, for example on an encoding error, the
		// add-shout screen is simply finished.
		try {
			
			String newShout = shoutInput.getText().toString().trim();
			
					 
			String url = "edit_profile/shout?shout="+URLEncoder.encode(newShout, "UTF-8");

			new ShoutTaskCallback(this, addShoutView, newShout).setUrl(url)
					.setProgressMessageId(R.string.adding_shout)
					.setErrorDialogId(R.string.error_adding_shout)
					.setUiCallbackId(R.string.shout_added)
					.execute();
			
		} catch(Exception e) {
			
			addShoutView.finish();
		}
	}

}
