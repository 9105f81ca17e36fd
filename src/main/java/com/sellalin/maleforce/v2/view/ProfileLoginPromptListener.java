/*
 * On click, sends the user to the login screen, started for a result with request code 28.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class ProfileLoginPromptListener implements View.OnClickListener {
    
    private MemberProfileView profileView;

    ProfileLoginPromptListener(MemberProfileView view) {
        profileView = view;
    }

    @Override
    public final void onClick(View v) {
        profileView.openViewByNameForResult("LoginView", 28);
    }
}
