/*
 * Handles the three meet answer buttons on a profile. A signed-out user is sent to the login
 * screen with request code 28. A signed-in user gets the tapped option selected and stored in
 * meetSelection. Clicks from any other view id do nothing.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

import com.sellalin.maleforce.model.SessionManager;

final class MeetResponseClickListener implements View.OnClickListener {
    
    private MemberProfileView profileView;

    MeetResponseClickListener(MemberProfileView view) {
        profileView = view;
    }

    @Override
    public final void onClick(View v) {
        // Checked once per click before the switch, so every branch sees the same session state.
        boolean loginRequired = !SessionManager.getInstance().isLoggedIn();
        switch (v.getId()) {
            case R.id.meet_yes_btn :
                // When login is needed nothing is stored, so meetSelection keeps its previous
                // value until the user answers while signed in.
                if (loginRequired) {
                    profileView.openViewByNameForResult("LoginView", 28);
                } else {
                    profileView.selectMeetOption(R.id.meet_yes_btn, true);
                    profileView.meetSelection = R.id.meet_yes_btn;
                }
                break;
            case R.id.meet_maybe_btn :
                if (loginRequired) {
                    profileView.openViewByNameForResult("LoginView", 28);
                } else {
                    profileView.selectMeetOption(R.id.meet_maybe_btn, true);
                    profileView.meetSelection = R.id.meet_maybe_btn;
                }
                break;
            case R.id.meet_no_btn :
                if (loginRequired) {
                    profileView.openViewByNameForResult("LoginView", 28);
                } else {
                    profileView.selectMeetOption(R.id.meet_no_btn, true);
                    profileView.meetSelection = R.id.meet_no_btn;
                }
                break;
            default :
                break;
        }
    }
}
