/*
 * Click handler that tells the base view its data changed, whichever view was clicked.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class BaseViewCancelClickListener implements View.OnClickListener {
	private BaseView view;
	
	BaseViewCancelClickListener(BaseView view) {
		this.view = view;
	}
	
	@Override
	public final void onClick(View btn) {
		view.onDataChanged();
	}
}
