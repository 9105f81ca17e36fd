/*
 * On click, starts the profile screen's confirmation step for blocking the shown user.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class ProfileFollowClickListener implements View.OnClickListener {

    private MemberProfileView profileView;

    ProfileFollowClickListener(MemberProfileView view) {
        profileView = view;
    }

    @Override
    public final void onClick(View v) {
        profileView.confirmBlockUser();
    }
}
