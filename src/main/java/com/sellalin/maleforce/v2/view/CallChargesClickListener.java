/*
 * Opens the call charges screen by name through the info panel's view, using request code 18 so
 * the result comes back there.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

/**
 * Open call charges view listener
 */
final class CallChargesClickListener implements View.OnClickListener {
	private InfoRowAdapter panel;
	
	CallChargesClickListener(InfoRowAdapter panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		panel.infoView.openViewByNameForResult("CallChargesView", 18);
	}
}
