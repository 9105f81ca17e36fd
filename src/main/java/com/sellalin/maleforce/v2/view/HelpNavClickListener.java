/*
 * Opens the help screen by name through the info panel's view, with request code 17 for the
 * returned result.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

/**
 * Open help view listener
 */
final class HelpNavClickListener implements View.OnClickListener {
	private InfoRowAdapter panel;
	
	HelpNavClickListener(InfoRowAdapter panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		panel.infoView.openViewByNameForResult("HelpView", 17);
	}
}
