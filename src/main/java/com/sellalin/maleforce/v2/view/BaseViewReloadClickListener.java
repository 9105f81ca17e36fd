/*
 * Click handler that calls the base view's goHome, whichever view was clicked.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class BaseViewReloadClickListener implements View.OnClickListener {
	private BaseView view;
	
	BaseViewReloadClickListener(BaseView view) {
		this.view = view;
	}
	
	@Override
	public final void onClick(View btn) {
        view.goHome();		
	}
}
