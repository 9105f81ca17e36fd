package com.sellalin.maleforce.v2.view;

import android.view.View;

/**
 * Moves the profile view to its next page of shouts.
 */
final class ShoutsPageClickListener implements View.OnClickListener {

	private UserProfileAdapter target;
	
	ShoutsPageClickListener(UserProfileAdapter adapter) {

		target = adapter;

	}

	public void onClick(View view) {

		target.profileView.nextPage();

	}

}
