package com.sellalin.maleforce.v2.view;

import android.view.View;

/**
 * Opens the add-shout screen from the profile's shout row.
 */
final class ShoutsPageClickListener implements View.OnClickListener {

	private UserProfileAdapter target;
	
	ShoutsPageClickListener(UserProfileAdapter adapter) {

		target = adapter;

	}

	public void onClick(View view) {

		target.profileView.openAddShout();

	}

}
