/*
 * Runs after a successful profile update: it shows a short "updated" toast, then reloads the
 * profile view's config.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.Toast;

final class UpdatedNotifier
        implements Runnable {
    private ProfileUpdateCallback callback;

    UpdatedNotifier(ProfileUpdateCallback callback) {
        this.callback = callback;
    }

    public final void run() {
        callback.profileView.showToast(callback.profileView.getString(R.string.updated), Toast.LENGTH_SHORT);
        callback.profileView.loadConfig();
    }
}
