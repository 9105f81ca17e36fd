/*
 * Key handler for the dialog that reacts only to the back key. It dismisses the dialog itself,
 * then finishes the view for code 5 or calls onDialogClosed for any other code.
 */
package com.sellalin.maleforce.v2.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {
    private UpdateDialogRunnable owner;
    private final AlertDialog dialog;
    private final int code;

    DialogKeyListener(UpdateDialogRunnable owner, AlertDialog dialog, int code) {
        this.owner = owner;
        this.dialog = dialog;
        this.code = code;
    }

    public final boolean onKey(DialogInterface dialogInterface, int keyCode,
            KeyEvent keyEvent) {
        boolean consumed = false;

        // Any other key returns false, so the dialog's default key handling still applies to it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The dialog is dismissed before the code switch, so it is gone before the view
            // finishes or is told the dialog closed.
            dialog.dismiss();
            consumed = true;

            switch (code) {
            case 5:
                owner.view.finish();
                break;
            default:
                owner.view.onDialogClosed();
                break;
            }
        }

        return consumed;
    }
}
