/*
 * Starts a feedback message: the recipient and subject come from string resources and the body is
 * passed as null, unlike the share listener, which passes a null recipient.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

import com.sellalin.maleforce.R;

/**
 * Open email feedback client listener
 */
final class InfoEmailClickListener implements View.OnClickListener {
	private InfoRowAdapter panel;
	
	InfoEmailClickListener(InfoRowAdapter panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		panel.infoView.sendMessage(
				panel.infoView.getResources().getString(R.string.feedback_email_address),
				panel.infoView.getResources().getString(R.string.maleforce_mobile_app),
				null);
	}
}
