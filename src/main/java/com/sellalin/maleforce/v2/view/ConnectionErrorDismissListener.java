/*
 * Dialog button handler built with a ConnectionErrorRunnable reference; a click on any of the
 * dialog's buttons closes that dialog.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class ConnectionErrorDismissListener implements DialogInterface.OnClickListener {
    private ConnectionErrorRunnable runnable;
    ConnectionErrorDismissListener(ConnectionErrorRunnable runnable) { this.runnable = runnable; }
    /**
     * Dismisses the dialog whichever button was pressed.
     */
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
