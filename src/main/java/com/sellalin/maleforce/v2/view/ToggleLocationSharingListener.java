/*
 * Flips location sharing from the profile. It passes −1 to updateShareLocation when the user
 * currently shares location, and 1 when not.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class ToggleLocationSharingListener implements View.OnClickListener {
    private UserProfileAdapter owner;

    ToggleLocationSharingListener(UserProfileAdapter owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        final int sharing = owner.profileView.loginModel.getUserModel().hasSharedLocation() ? -1 : 1;
        UserProfileView.updateShareLocation(owner.profileView, sharing);
    }
}
