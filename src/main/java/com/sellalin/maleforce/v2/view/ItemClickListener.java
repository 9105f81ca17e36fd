/*
 * Forwards a tap on a voice list row to the voice view's user selection handler. It passes the
 * user at the position captured when the listener was built, along with the paths model.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

import com.sellalin.maleforce.model.UserModel;

final class ItemClickListener implements View.OnClickListener {

	private final int position;
	private UserVoiceAdapter adapter;

	ItemClickListener(UserVoiceAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}
	public final void onClick(View v) {
		
		adapter.userVoiceView.onUserSelected(v, (UserModel) adapter.userVoiceView.users.get(position), adapter.userVoiceView.pathsModel);
	}
}
