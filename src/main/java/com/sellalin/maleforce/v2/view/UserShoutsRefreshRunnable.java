/*
 * Hides the shouts header progress, then calls the static refreshShouts only while the view's
 * initialised flag is still false.
 */
package com.sellalin.maleforce.v2.view;

final class UserShoutsRefreshRunnable implements Runnable {

	private UserShoutsView userShoutsView;
	
	UserShoutsRefreshRunnable(UserShoutsView userShoutsView) {
		
		this.userShoutsView = userShoutsView;
	}
	
	@Override
	public void run() {

		userShoutsView.setHeaderProgressVisible(false);

		if (!userShoutsView.initialised) {

			UserShoutsView.refreshShouts(userShoutsView);
		}

	}

}
