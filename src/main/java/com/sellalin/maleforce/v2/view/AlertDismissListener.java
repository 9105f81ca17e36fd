/*
 * Dialog button handler that dismisses the clicked dialog, whatever the button index; the
 * AlertRunnable it is given is stored but never read.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class AlertDismissListener implements DialogInterface.OnClickListener {
    private AlertRunnable owner;

    AlertDismissListener(AlertRunnable alertRunnable) {
        this.owner = alertRunnable;
    }

    public final void onClick(DialogInterface dialog,
                              int which) {
        dialog.dismiss();
    }
}
