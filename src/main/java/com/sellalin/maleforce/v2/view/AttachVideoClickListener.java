/*
 * Handles a popup action by asking the view to attach a video and then dismissing the popup.
 * onAttachVideo runs first, so the popup closes only after the request has been issued.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

import com.sellalin.common.popup.ActionPopup;

final class AttachVideoClickListener implements View.OnClickListener {

    private final ActionPopup dataCallback;
    private BaseView view;

    AttachVideoClickListener(BaseView view, ActionPopup dataCallback) {
        this.view = view;
        this.dataCallback = dataCallback;
    }

    @Override
    public final void onClick(View v) {
        view.onAttachVideo();
        dataCallback.dismiss();
    }

}
