/*
 * Dialog button handler on the user profile: it opens the view named "DirectConnectView" and then
 * dismisses the dialog, whichever button was pressed.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class DirectConnectDialogListener
        implements DialogInterface.OnClickListener {
    private UserProfileView view;

    DirectConnectDialogListener(UserProfileView userProfileView) {
        this.view = userProfileView;
    }

    public final void onClick(DialogInterface dialog,
                              int which) {
        this.view.openViewByName("DirectConnectView");
        dialog.dismiss();
    }
}
