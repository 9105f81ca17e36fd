/*
 * Dialog button handler that opens the stored key through the view's openUrl, then finishes the
 * view when the code is 5 or reports the dialog closed for any other code.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class DialogActionListener implements DialogInterface.OnClickListener {
    private UpdateDialogRunnable owner;
    private final String key;
    private final int code;

    DialogActionListener(UpdateDialogRunnable owner, String saveKey, int code) {
        this.owner = owner;
        this.key = saveKey;
        this.code = code;
    }

    public final void onClick(DialogInterface dialog, int i) {
        // This runs before the code switch, so the key is opened in both outcomes.
        owner.view.openUrl(key);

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
