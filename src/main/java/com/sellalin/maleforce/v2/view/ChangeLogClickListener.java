/*
 * Opens the change log screen by name through the info panel's view, with request code 31 for the
 * result.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

/**
 * Open change log view listener
 */
final class ChangeLogClickListener implements View.OnClickListener {
	private InfoRowAdapter panel;
	
	ChangeLogClickListener(InfoRowAdapter panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		panel.infoView.openViewByNameForResult("ChangeLogView", 31);
	}
}
