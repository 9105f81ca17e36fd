/*
 * Click handler that asks the owning adapter's profile view to show dialog 2, and does nothing
 * else.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class ShowDialog2Listener implements View.OnClickListener {
    private UserProfileAdapter owner;

    ShowDialog2Listener(UserProfileAdapter owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        owner.profileView.showDialog(2);
    }
}
