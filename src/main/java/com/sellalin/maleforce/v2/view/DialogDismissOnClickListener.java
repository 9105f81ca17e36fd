/*
 * Dismisses the dialog that delivered the click, whichever button was pressed.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class DialogDismissOnClickListener implements android.content.DialogInterface.OnClickListener {

    DialogDismissOnClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
