/*
 * Finishes registration by handing the entered credentials back to the calling activity. It first
 * shows the registration view's extraString as a short toast. It then reads the username and
 * password fields at run time and returns them as RESULT_OK extras before closing the view.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

final class CredentialsRunnable
        implements Runnable {
    private SubmitResultHandler owner;

    private final EditText usernameField;
    private final EditText passwordField;

    CredentialsRunnable(SubmitResultHandler handler, EditText usernameField, EditText passwordField) {
        this.owner = handler;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
    }

    public final void run() {
        Toast.makeText(this.owner.context,
                this.owner.registrationView.extraString,
                Toast.LENGTH_SHORT).show();
        String username = this.usernameField.getText().toString();
        String password = this.passwordField.getText().toString();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("USERNAME", username);
        bundle.putString("PASSWORD", password);
        intent.putExtras(bundle);
        // The caller reads USERNAME and PASSWORD from the extras.
        this.owner.registrationView.setResult(Activity.RESULT_OK, intent);
        // setResult comes before finish so that the result and extras reach the caller when the
        // activity closes.
        this.owner.registrationView.finish();
    }
}
