/*
 * Handles a popup action by opening the member profile for the user and data model captured at
 * construction, then dismissing the popup. The profile opens before the popup closes.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

import com.sellalin.common.popup.ActionPopup;
import com.sellalin.maleforce.model.DataModel;
import com.sellalin.maleforce.model.UserModel;

final class ViewSubmitClickListener implements View.OnClickListener {

    private final UserModel user;
    private final DataModel data;
    private final ActionPopup callback;
    private BaseView view;

    ViewSubmitClickListener(BaseView view, UserModel userModel, DataModel data, ActionPopup dataCallback) {
        this.view = view;
        this.user = userModel;
        this.data = data;
        this.callback = dataCallback;
    }

    @Override
    public final void onClick(View v) {
        view.openMemberProfile(user, data);
        callback.dismiss();
    }

}
