/*
 * On click, opens the photo album for the profiled user and passes the profile screen's app data
 * along.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class ProfileUpdateClickListener implements View.OnClickListener {
    
    private MemberProfileView profileView;

    ProfileUpdateClickListener(MemberProfileView view) {
        profileView = view;
    }

    @Override
    public final void onClick(View v) {
        profileView.openPhotoAlbum(profileView.user, profileView.appData);
    }
}
