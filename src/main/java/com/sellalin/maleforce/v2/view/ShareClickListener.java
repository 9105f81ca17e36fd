/*
 * Starts a share message with a null recipient, taking the subject and body text from the share
 * string resources.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

import com.sellalin.maleforce.R;

/**
 * Open email client listener
 */
final class ShareClickListener implements View.OnClickListener {
	private InfoRowAdapter panel;
	
	ShareClickListener(InfoRowAdapter panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		panel.infoView.sendMessage(
				null,
				panel.infoView.getResources().getString(R.string.share_subject),
				panel.infoView.getResources().getString(R.string.share_text));
	}
}
