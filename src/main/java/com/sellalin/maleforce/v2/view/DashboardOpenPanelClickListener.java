/*
 * Opens the login panel through launchActivity with code 28, the same code the navigation listener
 * uses for login.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

/**
 * Open login panel listener
 */
final class DashboardOpenPanelClickListener implements View.OnClickListener {
	private DashboardView dashboardView;
	
	DashboardOpenPanelClickListener(DashboardView view) {
		dashboardView = view;
	}

	@Override
	public final void onClick(View view) {
		dashboardView.launchActivity(28);
	}
}
