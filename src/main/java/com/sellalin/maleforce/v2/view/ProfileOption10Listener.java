/*
 * Click handler that calls UserProfileView's static openNumberPicker for the owning adapter's
 * profile view, with the value 10.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class ProfileOption10Listener implements View.OnClickListener {
    private UserProfileAdapter owner;

    ProfileOption10Listener(UserProfileAdapter owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        UserProfileView.openNumberPicker(owner.profileView, 10);
    }
}
