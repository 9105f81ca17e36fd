/*
 * Click handler that calls the base view's onRefresh, whichever view was clicked.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class BaseViewActionClickListener implements View.OnClickListener {
	private BaseView view;
	
	BaseViewActionClickListener(BaseView view) {
		this.view = view;
	}
	
	@Override
	public final void onClick(View btn) {
		view.onRefresh();
	}
}
