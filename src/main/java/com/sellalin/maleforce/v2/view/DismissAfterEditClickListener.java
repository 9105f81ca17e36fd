/*
 * Calls the photo view's onPhotoError and then dismisses the dialog, so the error path runs before
 * the dialog goes away.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Dialog;
import android.view.View;

final class DismissAfterEditClickListener implements View.OnClickListener {

    private final Dialog dialog;
    private BasePhotoView view;

    DismissAfterEditClickListener(BasePhotoView view, Dialog chooseDialog) {
        this.view = view;
        this.dialog = chooseDialog;
    }

    @Override
    public final void onClick(View v) {
        view.onPhotoError();
        dialog.dismiss();
    }

}
