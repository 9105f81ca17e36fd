/*
 * Click handler that opens the view named UserBlockedView for a result from the profile view,
 * using request code 38.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class ShowBlockedUsersListener implements View.OnClickListener {
    private UserProfileAdapter owner;

    ShowBlockedUsersListener(UserProfileAdapter owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        owner.profileView.openViewByNameForResult("UserBlockedView", 38);
    }
}
