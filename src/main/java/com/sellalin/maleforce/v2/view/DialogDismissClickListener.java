/*
 * Only dismisses the dialog it was given when clicked; the stored photo view is kept but not used
 * by the click.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {

    private final Dialog dialog;
    private BasePhotoView view;

    DialogDismissClickListener(BasePhotoView view, Dialog finalDialog) {
        this.view = view;
        this.dialog = finalDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

}
