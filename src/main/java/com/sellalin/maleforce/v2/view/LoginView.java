/*
 * Login screen that pre-fills the username and password from SettingsModel when saving them is
 * enabled, and wires the login, register and forgotten-password buttons. performLogin builds a
 * URL-encoded login query and runs it through a LoginResultTask handled by a LoginController. A
 * successful registration result (code 29) marks the user as new, sets desiredView2 to 14 and logs
 * in at once with the returned credentials. A launch from the home-screen widget first sets the
 * app context and loads the login data, and skips the exitIfNeeded() check.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sellalin.maleforce.controller.LoginController;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.SettingsModel;

import java.net.URLEncoder;

public class LoginView extends BaseView {
    EditText usernameInput;

    EditText passwordInput;

    String savedUsername = null;

    String savedPassword = null;

    Boolean rememberUsername = false;
    
    int desiredView2 = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestNoTitle();

        // Special handling for homescreen widget.
        Bundle extras = getIntent().getExtras();
        // With no extras, the launch counts as not coming from the widget.
        final boolean fromWidget = (extras != null) ? extras
                .getBoolean("FROM_WIDGET") : false;
        if (fromWidget) {
            MaleforceView.setAppContext(this);
            MaleforceView.loadLoginData(this);
        } else if (exitIfNeeded()) {
            return;
        }

        setContentView(R.layout.login);
        
        try {
        	// If extras is null, the exception is caught and desiredView2 becomes 0; a missing key
        	// also yields 0 from getInt.
        	desiredView2 = extras.getInt("DESIRED_VIEW");
        }
        catch (Exception e) {
        	desiredView2 = 0;
        }
        
        SettingsModel model = MaleforceModel.getModel().getSettingsModel();
        rememberUsername = model.getSaveUsername();

        CheckBox remember = (CheckBox) findViewById(R.id.remember_username_password_checkbox);
        remember.setChecked(rememberUsername);
        // The stored values fill the fields only when remembering is on, and only where a field is
        // still unset.
        if (rememberUsername) {
            if (savedUsername == null && model.getUsername() != null) {
                savedUsername = model.getUsername();
            }
            if (savedPassword == null && model.getPassword() != null) {
                savedPassword = model.getPassword();
            }
        }

        usernameInput = (EditText) findViewById(R.id.login_username);
        if (savedUsername != null) {
            usernameInput.setText(savedUsername);
        }

        passwordInput = (EditText) findViewById(R.id.login_password);
        if (savedPassword != null) {
            passwordInput.setText(savedPassword);
        }

        // Both error labels start collapsed, with no shake animation.
        this.setErrorVisibility(false, false);

        Button b = (Button) findViewById(R.id.login_button);
        b.setOnClickListener(new LoginSaveClickListener(this, remember, model));

        b = (Button) findViewById(R.id.register_button);
        b.setOnClickListener(new RegistrationClickListener(this));

        b = (Button) findViewById(R.id.forgotten_password_button);
        b.setOnClickListener(new ForgotPasswordClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Call back from registration sub activity
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 29:
                if (resultCode == RESULT_OK) {
                    desiredView2 = 14;
                	MaleforceModel.getModel().setNewUser(true);
                    // data must be non-null here; the returned USERNAME and PASSWORD are kept in
                    // the saved fields as well as used to log in.
                    Bundle b = data.getExtras();
                    savedUsername = b.getString("USERNAME");
                    savedPassword = b.getString("PASSWORD");

                    performLogin(savedUsername, savedPassword);
                }
                break;
            default:
                break;
        }
    }

    void setErrorVisibility(boolean username, boolean password) {
        TextView l1 = (TextView) findViewById(R.id.login_username_incorrect);
        ViewGroup.LayoutParams p1 = l1.getLayoutParams();
        // One shake animation is shared by whichever input fields are flagged.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
        if (username) {
            l1.setVisibility(View.VISIBLE);
            p1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            usernameInput.startAnimation(animation);
        } else {
            // INVISIBLE together with a height of 0 collapses the label so it takes no space;
            // setLayoutParams applies the new height.
            l1.setVisibility(View.INVISIBLE);
            p1.height = 0;
        }
        // For example, (false, true) collapses the username label, shows the password label and
        // shakes only the password field.
        if (password) {
            passwordInput.startAnimation(animation);
        }

        l1.setLayoutParams(p1);

        l1 = (TextView) findViewById(R.id.login_password_incorrect);
        p1 = l1.getLayoutParams();
        if (password) {
            l1.setVisibility(View.VISIBLE);
            p1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            l1.setVisibility(View.INVISIBLE);
            p1.height = 0;
        }

        l1.setLayoutParams(p1);
    }

    void performLogin(String username, String password) {
        // A null or empty username or password returns silently, and no request is sent.
        if (username == null || username.length() <= 0 || password == null
                || password.length() <= 0) {
            return;
        }

        // Each value is form-encoded with the platform default charset, so "a b&c" is sent as
        // "a+b%26c".
        String url = "login?username=" + URLEncoder.encode(username)
                + "&password=" + URLEncoder.encode(password);
       
        new LoginResultTask(this, this).setUrl(url).setProgressMessageId(
                R.string.logging_in).setErrorDialogId(R.string.error_logging_in).setHandler(
                new LoginController()).execute();
    }

    protected final void showForgotPasswordDialog(boolean error) {
        // Posting to the UI thread lets this be called from threads other than the UI thread.
        this.runOnUiThread(new ForgotPasswordDialogRunnable(this, error));
    }
}
