/*
 * Info screen for guests with login and register buttons. A successful return for request code 28
 * opens the upgrade screen and closes this one. A successful return for 29 marks the user as new,
 * reads USERNAME and PASSWORD from the result, and starts a login request with both values
 * URL-encoded and LoginController as handler.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.sellalin.maleforce.controller.LoginController;
import com.sellalin.maleforce.model.MaleforceModel;

import java.net.URLEncoder;

public class GuestPremiumFeaturesInfoView extends BaseView {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestNoTitle();

		setContentView(R.layout.guest_premium_info);

		final Button loginButton = (Button) findViewById(R.id.button_login);
		final Button registerButton = (Button) findViewById(R.id.button_register);

		loginButton.setOnClickListener(new GuestLoginClickListener(this));
		registerButton.setOnClickListener(new GuestRegisterClickListener(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {


		if (requestCode == 28) {

			if (resultCode == RESULT_OK) {
				openActivity(UpgradeMembershipView.class);
				finish();
			}
		} else if(requestCode == 29){
			if (resultCode == RESULT_OK) {
				final MaleforceModel model = MaleforceModel.getModel();
				// The new-user flag is set before the login request starts, whether or not the
				// credentials below are usable.
				model.setNewUser(true);
				
				final Bundle extras = data.getExtras();
				final String userName = extras.getString("USERNAME");
				final String password = extras.getString("PASSWORD");
				// Both values must be non-empty. Otherwise no request is sent and the screen stays
				// as it is.
				if (userName != null && userName.length() > 0) {
					if (password != null && password.length() > 0) {
						// The one-argument URLEncoder.encode uses the platform default charset and
						// form encoding, so "a b&c" becomes "a+b%26c".
						final String encodedName = URLEncoder.encode(userName);
						final String encodedPass = URLEncoder.encode(password);
						final String path = "login?username=" + encodedName + "&password=" + encodedPass;
						final GuestLoginTransactionHandler transactionHandler = new GuestLoginTransactionHandler(this,this);
						transactionHandler.setUrl(path)
							.setProgressMessageId(R.string.logging_in)
							.setErrorDialogId(R.string.error_logging_in).setHandler(new LoginController())
							.execute();
					}
				}
				
			}
		}
	}

}
