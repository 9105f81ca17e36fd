/*
 * Handles a popup action by asking the view to call the user captured at construction, then
 * dismissing the popup. The user is fixed when the listener is made, so each popup needs its own
 * listener.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

import com.sellalin.common.popup.ActionPopup;
import com.sellalin.maleforce.model.UserModel;

final class UserActionClickListener implements View.OnClickListener {

    private final UserModel user;
    private final ActionPopup callback;
    private BaseView view;

    UserActionClickListener(BaseView view, UserModel userModel, ActionPopup dataCallback) {
        this.view = view;
        this.user = userModel;
        this.callback = dataCallback;
    }

    @Override
    public final void onClick(View v) {
        view.callUser(user);
        callback.dismiss();
    }

}
