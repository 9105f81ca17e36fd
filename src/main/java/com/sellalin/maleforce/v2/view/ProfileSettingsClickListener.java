/*
 * On click, asks the profile screen to show the profiled user's location.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class ProfileSettingsClickListener implements View.OnClickListener {
    
    private MemberProfileView profileView;

    ProfileSettingsClickListener(MemberProfileView view) {
        profileView = view;
    }

    @Override
    public final void onClick(View v) {
        profileView.showUserLocation();
    }
}
