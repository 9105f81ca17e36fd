/*
 * Refreshes the login button and then the messages badge; it touches views, so it must run on the
 * UI thread.
 */
package com.sellalin.maleforce.v2.view;

/**
 * Update dashboard views
 */
final class DashboardUpdateRunnable implements Runnable {
	private DashboardView dashboardView;
	
	DashboardUpdateRunnable(DashboardView view) {
		dashboardView = view;
	}
	
	@Override
	public final void run() {
		dashboardView.updateLoginButton();
		dashboardView.updateMessagesBadge();
	}
}
