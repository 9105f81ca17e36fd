/*
 * Finishes the premium member info screen on click; nothing else is done.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class PremiumInfoCloseListener implements View.OnClickListener {

	private PremiumMemberInfoView premiumInfoView;

	PremiumInfoCloseListener(PremiumMemberInfoView infoView) {

		premiumInfoView = infoView;
	}

	public void onClick(View view) {

		premiumInfoView.finish();
	}
}
