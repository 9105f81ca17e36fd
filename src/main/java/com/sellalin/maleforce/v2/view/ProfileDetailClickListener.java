/*
 * On click, opens a message composer addressed to the user whose profile is shown.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class ProfileDetailClickListener implements View.OnClickListener {
    
    private MemberProfileView profileView;

    ProfileDetailClickListener(MemberProfileView view) {
        profileView = view;
    }

    @Override
    public final void onClick(View v) {
        profileView.openMessageCompose(profileView.user);
    }
}
