/*
 * Runnable that shows the localized "error" string as a short toast on the profile view held by
 * the update callback.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.Toast;

final class ErrorNotifier
        implements Runnable {
    private ProfileUpdateCallback callback;

    ErrorNotifier(ProfileUpdateCallback callback) {
        this.callback = callback;
    }

    public final void run() {
        callback.profileView.showToast(callback.profileView.getString(R.string.error), Toast.LENGTH_SHORT);
    }
}
