/*
 * Dialog button handler that closes the alert and then opens the link carried by the alert model
 * through the base view.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

import com.sellalin.maleforce.model.AppAlertMessageModel;

/**
 * Open link from alert dialog listener
 */
final class AlertLinkClickListener implements DialogInterface.OnClickListener {
	private BaseView baseView;
	private final AppAlertMessageModel alertModel;
	
	AlertLinkClickListener(BaseView baseView, AppAlertMessageModel alertModel) {
		this.baseView = baseView;
		this.alertModel = alertModel;
	}

	@Override
	public final void onClick(DialogInterface dialog, int button) {
		// Dismissing first means the dialog is gone before the URL is opened.
		dialog.dismiss();
		baseView.openUrl(alertModel.getLink());
	}
}
