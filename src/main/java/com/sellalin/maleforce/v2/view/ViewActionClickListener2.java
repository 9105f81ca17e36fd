package com.sellalin.maleforce.v2.view;

import android.view.View;

import com.sellalin.common.popup.ActionPopup;

final class ViewActionClickListener2 implements View.OnClickListener {

    private final ActionPopup dataCallback;
    private BaseView view;

    ViewActionClickListener2(BaseView view, ActionPopup dataCallback) {
        this.view = view;
        this.dataCallback = dataCallback;
    }

    @Override
    public final void onClick(View v) {
        view.onPrepareLayout();
        dataCallback.dismiss();
    }

}
