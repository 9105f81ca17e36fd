/*
 * Opens the upgrade membership screen from the matches view with request code 35, so the purchase
 * outcome returns to the matches view.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

/**
 * Open upgrade membership view listener
 */
final class UpgradeMembershipClickListener implements View.OnClickListener {
	private MatchesView matchesView;
	
	UpgradeMembershipClickListener(MatchesView matchesView) {
		this.matchesView = matchesView;
	}

	@Override
	public final void onClick(View view) {
		matchesView.openActivityForResult(UpgradeMembershipView.class, 35);
	}
}
