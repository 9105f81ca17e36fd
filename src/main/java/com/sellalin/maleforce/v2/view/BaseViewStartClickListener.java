/*
 * Click handler that calls the base view's onLoadData, whichever view was clicked.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class BaseViewStartClickListener implements View.OnClickListener {
	private BaseView view;
	
	BaseViewStartClickListener(BaseView view) {
		this.view = view;
	}
	
	@Override
	public final void onClick(View btn) {
		view.onLoadData();
	}
}
