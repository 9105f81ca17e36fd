/*
 * Phone verification screen. onCreate selects the phone method and sends a "phone_verification/"
 * request with a progress indicator, and onResult only hides that indicator.
 * showVerificationMethod switches between the phone and SMS methods. It highlights the chosen tab,
 * gives the other tab a listener to switch back, and sets the texts and action listener for the
 * chosen method.
 */
package com.sellalin.maleforce.v2.view;

import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;

import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.controller.ResponseDataHandler;

public class DirectConnectView extends BaseView {

	/**
	 * Response handler passed along with the verification request, and kept for as long as the
	 * activity lives.
	 */
	ResponseDataHandler verificationController = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (this.exitIfNeeded()) {
			return;
		}

		requestNoTitle();
		setContentView(R.layout.direct_connect);
		showVerificationMethod(R.id.activate_by_phone_button);
		showDownloadProgress();
		verificationController = new ResponseDataHandler();
		RequestManager.getInstance().sendRequest(this, this, "phone_verification/", verificationController);
		
		MaleforceView.trackPage("/DirectConnectView");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onResult(String result) {
		// The result text is not used here, and only the progress indicator is hidden.
		hideProgress();
	}

	void showVerificationMethod(final int buttonId) {
		Button phoneButton = (Button) findViewById(R.id.activate_by_phone_button);
		Button smsButton = (Button) findViewById(R.id.activate_by_sms_button);
		TextView actionText = (TextView) findViewById(R.id.activate_action_text);
		TextView chargesText = (TextView) findViewById(R.id.activate_action_charges_text);
		Button actionButton = (Button) findViewById(R.id.activate_button);

		// Any id other than the phone button selects the SMS branch. Only the unselected tab gets
		// a new listener, and the selected tab keeps whatever listener it had before.
		if (buttonId == R.id.activate_by_phone_button) {
			phoneButton.setBackgroundResource(R.drawable.subnav_btn_on);
			smsButton.setBackgroundResource(R.drawable.subnav_btn_off);
			smsButton.setOnClickListener(new DirectConnectSmsClickListener(this));
			actionText.setText(R.string.activate_by_calling);
			chargesText.setText(R.string.calls_charged_at);
			actionButton.setText(R.string.call_to_verify);

			actionButton.setOnClickListener(new DirectConnectChatClickListener(this));
		} else {
			phoneButton.setBackgroundResource(R.drawable.subnav_btn_off);
			smsButton.setBackgroundResource(R.drawable.subnav_btn_on);
			phoneButton.setOnClickListener(new ActivatePhoneClickListener(this));
			actionText.setText(R.string.activate_by_smsing);
			chargesText.setText(R.string.texts_charged_at);
			actionButton.setText(R.string.send_sms);

			actionButton.setOnClickListener(new ActivationSmsClickListener(this));
		}

	}

}
