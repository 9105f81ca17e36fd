/*
 * Bound to one row position. On click, it looks up that user in the map view's users list and
 * opens the user menu anchored on the clicked view, passing the view's data model.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

import com.sellalin.maleforce.model.UserModel;

final class UserAvatarClickListener implements View.OnClickListener {

	private UserMapAdapter adapter;

	private final int position;

	UserAvatarClickListener(UserMapAdapter adapter, int position) {

		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {

		// listener to show menu of operations
		UserModel selectedUser = adapter.userMapView.users.get(position);
		adapter.userMapView.showUserMenu(view, selectedUser,
				adapter.userMapView.dataModel);
	}

}
