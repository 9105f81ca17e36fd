/*
 * Click handler that opens the photo album for the profile's user with the view's appData,
 * ignoring which view was clicked.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class MemberProfileClickListener implements View.OnClickListener {
	private MemberProfileView view;
	
	MemberProfileClickListener(MemberProfileView view) {
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) {
		view.openPhotoAlbum(view.user, view.appData);
	}
}
