/*
 * Click handler that asks the owning adapter's profile view to show dialog 9, and does nothing
 * else.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class ShowDialog9Listener implements View.OnClickListener {
    private UserProfileAdapter owner;

    ShowDialog9Listener(UserProfileAdapter owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        owner.profileView.showDialog(9);
    }
}
