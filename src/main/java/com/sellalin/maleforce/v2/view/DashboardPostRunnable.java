package com.sellalin.maleforce.v2.view;

/**
 * Run the dashboard update on the UI thread
 */
final class DashboardPostRunnable implements Runnable {
	private DashboardView dashboardView;
	
	DashboardPostRunnable(DashboardView view) {
		dashboardView = view;
	}
	
	@Override
	public final void run() {
		// The update itself is posted to the UI thread, so this runnable may run on any thread.
		dashboardView.runOnUiThread(new DashboardUpdateRunnable(dashboardView));
	}
}
