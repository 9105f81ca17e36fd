/*
 * Runnable, built from a LoginResultTask and a LoginModel, that reports a failed login through the
 * task's view.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.Toast;
import com.sellalin.maleforce.model.LoginModel;

final class LoginFailureRunnable
        implements Runnable {

    private final LoginModel model;

    private LoginResultTask task;

    LoginFailureRunnable(LoginResultTask loginResultTask, LoginModel loginModel) {
        this.task = loginResultTask;
        this.model = loginModel;
    }

    /**
     * Calls the view first, then shows the login message as a long toast.
     */
    public final void run() {
        this.task.view.setErrorVisibility(false, true);
        // A null model skips the toast, so only the visibility call happens.
        if (this.model != null) {
            this.task.view.showToast(this.model.getLoginMessage(), Toast.LENGTH_LONG);
        }
    }
}
