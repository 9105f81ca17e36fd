/*
 * Shows the login model's login message as a long toast through the guest login handler's view,
 * and does nothing when it was built with a null model.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.Toast;

import com.sellalin.maleforce.model.LoginModel;

final class LoginMessageRunnable implements Runnable {
    private GuestLoginTransactionHandler owner;
    private final LoginModel loginModel;

    LoginMessageRunnable(GuestLoginTransactionHandler owner, LoginModel model) {
        this.owner = owner;
        this.loginModel = model;
    }

    public final void run() {
        if (this.loginModel != null) {
            owner.view.showToast(this.loginModel.getLoginMessage(), Toast.LENGTH_LONG);
        }
    }
}
