/*
 * Calls toggleHotlist with the opposite of the flag fixed at construction. A listener built with
 * true passes false, and one built with false passes true.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class ProfileToggleClickListener implements View.OnClickListener {

    private final boolean enabled;
    private MemberProfileView profileView;

    ProfileToggleClickListener(MemberProfileView view, boolean flag) {
        profileView = view;
        enabled = flag;
    }

    @Override
    public final void onClick(View v) {
        if (enabled) {
            profileView.toggleHotlist(false);
        } else {
            profileView.toggleHotlist(true);
        }
    }
}
