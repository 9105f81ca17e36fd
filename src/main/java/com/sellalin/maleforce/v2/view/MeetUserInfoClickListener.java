/*
 * Click handler that shows a confirm dialog with the meet-user info text, filled with the
 * profile's name where the text has a marker.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class MeetUserInfoClickListener implements View.OnClickListener {

	private MemberProfileView view;

	MeetUserInfoClickListener(MemberProfileView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		String infoText2 = view.getString(R.string.meet_user_info);
        
        if (infoText2.contains("--username--")) {
            // If the name cannot be read, the text keeps the placeholder.
            try { 
                String profileName = view.user.getProfileName();
                // Every --username-- is replaced; a null name becomes empty text, so "Hi
                // --username--" gives "Hi ".
                infoText2 = infoText2.replace("--username--", 
                		profileName != null ? profileName : "");
            } catch (Exception e) {
            	// do nothing
            }
        }

        view.showConfirmDialog(
                11, 
                view.getString(R.string.matches), 
                infoText2, 
                view.getString(R.string.ok), 
                null);
	}
}
