/*
 * Updates the shouts list: it optionally reloads page 1 of users, recomputes hasMore, then binds a
 * new ShoutsRowAdapter the first time or notifies the existing adapter.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.ArrayAdapter;

final class UserShoutsUpdateRunnable implements Runnable {

	private UserShoutsView userShoutsView;
	private final boolean reloadUsers;
	
	UserShoutsUpdateRunnable(UserShoutsView userShoutsView, boolean reloadUsers) {
		
		this.userShoutsView = userShoutsView;
		this.reloadUsers = reloadUsers;
	}
	
	@Override
	public void run() {

		if (reloadUsers) {
		
			userShoutsView.users = userShoutsView.memberModel.getUsers(1);
		}
		
		userShoutsView.hasMore = false;
		
		// hasMore is set when the total user count exceeds 16 per page times the current page;
		// e.g. 40 users on page 2 (32) means more.
		if (userShoutsView.memberModel != null && userShoutsView.memberModel.getAllUsers() != null
				&& userShoutsView.memberModel.getAllUsers().intValue() > userShoutsView.currentPage * 16) {
			
			userShoutsView.hasMore = true;
		}
		
		if (!userShoutsView.adapterSet) {
			
			userShoutsView.populateShouts();
			userShoutsView.bindAdapter(new ShoutsRowAdapter(userShoutsView));
			userShoutsView.animateListIn();
			
		} else {
			
			((ArrayAdapter<?>)userShoutsView.getListView().getAdapter()).notifyDataSetChanged();
		}
	}

}
