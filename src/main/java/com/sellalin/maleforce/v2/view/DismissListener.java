/*
 * When an alert dialog closes by any route, this marks the global AppState dirty, but only if it
 * was built with keepOpen set to true.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

import com.sellalin.maleforce.model.AppState;

final class DismissListener implements DialogInterface.OnDismissListener {
    private AlertRunnable owner;
    private final boolean keepOpen;

    DismissListener(AlertRunnable alertRunnable, boolean keepOpen) {
        this.owner = alertRunnable;
        this.keepOpen = keepOpen;
    }

    public final void onDismiss(DialogInterface dialog) {
        // With keepOpen false, dismissal changes nothing.
        if (keepOpen) {
            AppState.getInstance().setDirty(true);
        }
    }
}
