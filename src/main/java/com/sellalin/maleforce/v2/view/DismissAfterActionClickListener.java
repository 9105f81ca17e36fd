/*
 * Calls the photo view's onPhotoLoaded and then dismisses the dialog, so the callback runs while
 * the dialog is still showing.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Dialog;
import android.view.View;

final class DismissAfterActionClickListener implements View.OnClickListener {

    private final Dialog dialog;
    private BasePhotoView view;

    DismissAfterActionClickListener(BasePhotoView view, Dialog openDialog) {
        this.view = view;
        this.dialog = openDialog;
    }

    @Override
    public final void onClick(View v) {
        view.onPhotoLoaded();
        dialog.dismiss();
    }

}
