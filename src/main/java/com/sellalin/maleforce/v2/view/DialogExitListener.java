/*
 * Dialog button handler that finishes the view for code 5 and calls onDialogClosed for any other
 * code. Unlike DialogActionListener, it opens nothing first.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class DialogExitListener implements DialogInterface.OnClickListener {
    private UpdateDialogRunnable owner;
    private final int code;

    DialogExitListener(UpdateDialogRunnable owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    public final void onClick(DialogInterface dialog, int i) {
        switch (code) {
        case 5:
            owner.view.finish();
            break;
        default:
            owner.view.onDialogClosed();
            break;
        }
    }
}
