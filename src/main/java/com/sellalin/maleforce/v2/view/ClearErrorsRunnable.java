/*
 * Clears the five registration error fields (username, email, birthday, location, password) by
 * calling RegistrationView.showError with false and no message for each.
 */
package com.sellalin.maleforce.v2.view;

final class ClearErrorsRunnable
        implements Runnable {
    private ResponseCompleteHandler handler;

    ClearErrorsRunnable(ResponseCompleteHandler responseCompleteHandler) {
        this.handler = responseCompleteHandler;
    }

    public final void run() {
        // The handler's registrationView is read again for each call, so all five act on whatever
        // view it holds when this runs.
        RegistrationView.showError(this.handler.registrationView, R.id.username_error, false, null);
        RegistrationView.showError(this.handler.registrationView, R.id.email_address_error, false, null);
        RegistrationView.showError(this.handler.registrationView, R.id.birthday_error, false, null);
        RegistrationView.showError(this.handler.registrationView, R.id.location_error, false, null);
        RegistrationView.showError(this.handler.registrationView, R.id.password_error, false, null);
    }
}
