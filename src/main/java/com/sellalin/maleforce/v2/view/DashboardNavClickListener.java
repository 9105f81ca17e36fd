/*
 * Maps each dashboard navigation button to a view code and hands it to the dashboard's
 * launchActivity; three buttons take their code from MaleforceView state fields, and live chat
 * opens directly.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

import com.sellalin.maleforce.R;

/**
 * Handle navigation cell selections
 */
final class DashboardNavClickListener implements View.OnClickListener {
	private DashboardView dashboardView;
	
	DashboardNavClickListener(DashboardView view) {
		dashboardView = view;
	}

	@Override
	public final void onClick(View view) {
		// The starting value 10 is what the messages button launches when logged in or stores when
		// logged out; for example, a logged-out tap stores 10 and launches 28.
		int viewId = 10;
		boolean loggedIn = DashboardView.isLoggedIn();
		
		// When logged out, open login (28) and remember the requested view
		switch (view.getId()) {
			case R.id.guys_btn:
				viewId = MaleforceView.loginState;
				break;
			case R.id.places_btn:
				viewId = MaleforceView.tabState;
				break;
			case R.id.messages_btn:
				if (!loggedIn) {
					dashboardView.pendingActivity = viewId;
					viewId = 28;
				}
				break;
			case R.id.hotlist_btn:
				if (loggedIn) {
					viewId = 13;
				} else {
					dashboardView.pendingActivity = 13;
					viewId = 28;
				}
				break;
			case R.id.activity_btn:
				viewId = MaleforceView.previewState;
				break;
			case R.id.livechat_btn:
				DashboardView.openLiveChat(dashboardView);
				return;
			case R.id.matches_btn:
				if (loggedIn) {
					viewId = 39;
				} else {
					dashboardView.pendingActivity = 39;
					viewId = 28;
				}
				break;
			default:
				// Unknown ids give -1, which the final check skips, so nothing launches; live chat
				// returns early instead.
				viewId = -1;
		}

		if (viewId >= 0) {
			dashboardView.launchActivity(viewId);
		}
	}
}
