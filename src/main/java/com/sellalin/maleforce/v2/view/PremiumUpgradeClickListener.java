/*
 * On click, opens view 35 through openViewOrLogin with argument 0, then finishes the premium info
 * screen.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class PremiumUpgradeClickListener implements View.OnClickListener {

	private PremiumMemberInfoView premiumInfoView;

	PremiumUpgradeClickListener(PremiumMemberInfoView infoView) {

		premiumInfoView = infoView;
	}

	public void onClick(View view) {
		
		BaseView.openViewOrLogin(premiumInfoView, 35, 0);
		premiumInfoView.finish();
	}
	
}
