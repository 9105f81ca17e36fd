/*
 * Handles the login button. It copies the typed username and password into the login view and
 * records the remember choice in the settings model and in native settings. It then saves the
 * settings and starts login with those credentials.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.widget.CheckBox;

import com.sellalin.maleforce.model.SettingsModel;

final class LoginSaveClickListener implements View.OnClickListener {

	private final CheckBox savePasswordBox;
	private final SettingsModel settings;
	private LoginView loginView;

	LoginSaveClickListener(LoginView parent, CheckBox saveCheckBox,
			SettingsModel settingsModel) {
		this.loginView = parent;
		this.savePasswordBox = saveCheckBox;
		this.settings = settingsModel;
	}

	public final void onClick(View v) {
		// reset saved credentials
		loginView.savedUsername = loginView.usernameInput.getText()
				.toString();
		loginView.savedPassword = loginView.passwordInput.getText()
				.toString();

		loginView.rememberUsername = savePasswordBox.isChecked();
		settings.setSaveUsername(loginView.rememberUsername);

		// The credentials go into the settings model only when remember is checked, but
		// saveCredentials below receives them either way.
		if (loginView.rememberUsername == true) {
			settings.setUsername(loginView.savedUsername);
			settings.setPassword(loginView.savedPassword);
		}

		SettingsViewNative.saveLoginEnabled(loginView, loginView.rememberUsername);
		SettingsViewNative.saveCredentials(loginView, loginView.savedUsername,
				loginView.savedPassword);

		// Settings are written out before login starts, so the remember choice is stored even if
		// the login fails.
		settings.externalize(loginView);
		loginView.performLogin(loginView.savedUsername, loginView.savedPassword);
	}
}
