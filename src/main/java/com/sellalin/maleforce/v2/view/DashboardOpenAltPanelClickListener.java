package com.sellalin.maleforce.v2.view;

import android.view.View;

/**
 * Open alternate panel listener
 */
final class DashboardOpenAltPanelClickListener implements View.OnClickListener {
	private DashboardView dashboardView;
	
	DashboardOpenAltPanelClickListener(DashboardView view) {
		dashboardView = view;
	}
	
	@Override
	public final void onClick(View view) {
		// Always opens view 14 through the same launchActivity path as navigation.
		dashboardView.launchActivity(14);
	}
}
