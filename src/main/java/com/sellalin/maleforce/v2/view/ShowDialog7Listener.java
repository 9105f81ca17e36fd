/*
 * Click handler that asks the owning adapter's profile view to show dialog 7, and does nothing
 * else.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class ShowDialog7Listener implements View.OnClickListener {
    private UserProfileAdapter owner;

    ShowDialog7Listener(UserProfileAdapter owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        owner.profileView.showDialog(7);
    }
}
