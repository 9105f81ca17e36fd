/*
 * Click handler that starts RequestTokenView for a result with request code 47, so the integration
 * view's onActivityResult receives that code.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Intent;
import android.view.View;

final class SocialIntegrationTokenClickListener implements View.OnClickListener {
	private SocialIntegrationView view;
	
	SocialIntegrationTokenClickListener(SocialIntegrationView view) {
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) {
        // get oauth request token
        view.startActivityForResult(new Intent(view,
                RequestTokenView.class), 47);
	}
}
