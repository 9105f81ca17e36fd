/*
 * Offers several ways to reach a chat line: a direct call, a free VoIP call, buying a day pass by
 * call or SMS, and an e-mail link. Which controls appear depends on named numbers found in the
 * user's selected network, taken from the NASModel. When the user is logged in, onCreate sends a
 * "voip" service request, and it sends it again when request 28 returns RESULT_OK. onResult then
 * takes the VoIPServiceModel singleton, which callVoip later fills with a number before opening
 * VoIPPhoneView under request code 40. Dialog id 0 builds the day-pass purchase dialog.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.controller.ResultListener;
import com.sellalin.maleforce.controller.ServiceResponseParser;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.NASModel;
import com.sellalin.maleforce.model.NumberModel;
import com.sellalin.maleforce.model.VoIPServiceModel;

public class LivePhoneChatView extends BaseView implements ResultListener {

	VoIPServiceModel voipService;
	private TextView callStatusText = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		NASModel model = MaleforceModel.getModel().getNASModel();

		if (exitIfNeeded())
			return;

		requestNoTitle();
		setContentView(R.layout.live_phone_chat);

		callStatusText = (TextView) findViewById(R.id.call_status_text);

		setActionButtons(-1, -1);

		RelativeLayout b = (RelativeLayout) findViewById(R.id.call_now_button);
		b.setOnClickListener(new CallNowClickListener(this, model));

		RelativeLayout b3 = (RelativeLayout) findViewById(R.id.call_voip_button);
		// The VoIP button appears only if there is a model, a selected network and a free VoIP
		// number; otherwise GONE removes it from the layout.
		if (model != null
				&& null != model.getUserSelectedNetworkModel()
				&& null != model
						.getUserSelectedNetworkModel()
						.getNumberByName(
								getResources().getText(R.string.nas_mf_voipiax_free))) {
			b3.setVisibility(View.VISIBLE);
			b3.setOnClickListener(new FreeVoipClickListener(this, model));
		} else {
			b3.setVisibility(View.GONE);
		}

		TextView charges = (TextView) findViewById(R.id.charges_text);
		// The charges text comes from the cost rate of the main number on the selected network.
		if (model != null && model.hasSelectedNetwork()) {
			charges.setText(model
					.getUserSelectedNetworkModel()
					.getNumberByName(
							getResources().getText(R.string.nas_mf_iphone_main))
					.getCostCurrencyRate());
		}

		Button b2 = (Button) findViewById(R.id.let_us_know_button);
		b2.setOnClickListener(new ChatlineEmailClickListener(this, model));

		// The day-pass steps appear only when the network has a day-pass call number; otherwise
		// the info layout is replaced by the e-mail layout.
		if (model != null
				&& model.hasSelectedNetwork()
				&& model.getUserSelectedNetworkModel().getNumberByName(
				// Only enable if we have a day pass buy number for this
						// network
						getResources()
								.getText(R.string.nas_mf_iphone_daypass_call)) != null) {
			TextView buyCost = (TextView) findViewById(R.id.buy_daypass_text);

			// Only include SMS number if configured in the configuration files.
			if (null != model
					.getUserSelectedNetworkModel()
					.getNumberByName(
							getResources().getText(
									R.string.nas_mf_iphone_daypass_sms))) {
				// Appends the SMS cost to the existing label; for example, "Buy" and "1.50" give
				// "Buy 1.50".
				buyCost.setText(buyCost.getText()
						+ " "
						+ model.getUserSelectedNetworkModel()
								.getNumberByName(
										getResources()
												.getText(
														R.string.nas_mf_iphone_daypass_sms))
								.getCurrencyCost());
			} else {
				buyCost.setVisibility(View.GONE);
			}

			// b2 is reused for several buttons; each findViewById call reassigns it before a
			// listener is attached.
			b2 = (Button) findViewById(R.id.step1_button);
			b2.setOnClickListener(new ChatLineDialogClickListener(this));

			b2 = (Button) findViewById(R.id.step2_button);
			b2.setOnClickListener(new DayPassCallClickListener(this));
		} else {
			findViewById(R.id.info_layout).setVisibility(View.GONE);
			findViewById(R.id.info_layout_email).setVisibility(View.VISIBLE);
		}

		b2 = (Button) findViewById(R.id.call_charge_info_button);
		b2.setOnClickListener(new LiveChatCallChargesClickListener(this));

		// Runs after all listeners are attached, so the progress indicator covers a fully built
		// screen.
		requestVoipNumber();
		MaleforceView.trackPage("/LivePhoneChatView");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, Menu.FIRST + 7, Menu.NONE, getResources()
				.getString(R.string.menu_home)).setIcon(R.drawable.ic_menu_home);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// A successful return on code 28 triggers a fresh voip request; code 40, which callVoip
		// uses, is ignored.
		case 28:
			if (resultCode == RESULT_OK) {
				requestVoipNumber();
			}
			break;
		case 40:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected final void goHome() {
		finish();
	}

	void callNumber(String number, String label) {
		// message is built from the number but not used further.
		String message = "call() " + number;
		if (number != null) {
			// ACTION_CALL dials immediately and needs the CALL_PHONE permission; the tracking
			// event records the label together with the version string.
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(number)));
			MaleforceView.trackEvent("Phone_Call", label, getString(R.string.version));
		} else {
			// A null number shows a long toast and no call is attempted.
			Toast.makeText(this, "Chat number not available for your operator",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only id 0 builds a dialog; any other id returns null.
		switch (id) {
		case 0: {
			dialog = new Dialog(this);
			dialog.setContentView(R.layout.call_to_buy_dialog);
			dialog.setTitle(R.string.buy_a_daypass);
			NASModel model = MaleforceModel.getModel().getNASModel();
			Button b = (Button) dialog.findViewById(R.id.call_button);
			if (null != model
					.getUserSelectedNetworkModel()
					.getNumberByName(
							// Only display call button if we have a day pass
							// buy number for this network
							getResources().getText(
									R.string.nas_mf_iphone_daypass_buy2call))) {
				b.setOnClickListener(new DayPassBuyClickListener(this, model, dialog));
			} else {
				// The "or" separator is hidden whenever either purchase button is missing, since
				// it only divides two options.
				b.setVisibility(View.GONE);
				dialog.findViewById(R.id.or_text).setVisibility(View.GONE);
			}

			// Init textmessage button...
			Button b2 = (Button) dialog.findViewById(R.id.text_button);
			if (null != model
					.getUserSelectedNetworkModel()
					.getNumberByName(
							// Only display SMS button if we have a day pass
							// SMS number for this network
							getResources().getText(R.string.nas_mf_iphone_daypass_sms))) {
				NumberModel numbermodel = model.getUserSelectedNetworkModel()
						.getNumberByName(
								getResources().getText(
										R.string.nas_mf_iphone_daypass_sms));
				String smsText = b2.getText().toString();
				// String.replace changes every occurrence of each placeholder. For example, "Text
				// WORD to NUMBER for RATE" with keyword "DAY", shortcode "12345" and cost "1.50"
				// becomes "Text DAY to 12345 for 1.50".
				smsText = smsText.replace("WORD", numbermodel.getKeyword())
						.replace("NUMBER", numbermodel.getShortcode())
						.replace("RATE", numbermodel.getCurrencyCost());
				b2.setText(smsText);
				b2.setOnClickListener(new DayPassSmsClickListener(this, model, dialog));
			} else {
				b2.setVisibility(View.GONE);
				dialog.findViewById(R.id.or_text).setVisibility(View.GONE);
			}

			break;
		}
		}
		return dialog;
	}

	private void requestVoipNumber() {
		// When the user is not logged in, no request is sent and no progress is shown.
		if (isLoggedIn()) {
			// The progress indicator shown here is hidden again by onResult or by onError.
			showDownloadProgress();
			RequestManager.getInstance().sendRequest(
					this, this, "voip",
					new ServiceResponseParser());
		}
	}

	void callVoip(String phoneNumber) {
		// voipService is assigned only in onResult, so this requires a voip request to have
		// succeeded first.
		voipService.setPhoneNumber(phoneNumber);
		if (voipService.isValid()) {
			// An invalid number shows a short error toast, and the VoIP screen does not open.
			startActivityForResult(new Intent(this, VoIPPhoneView.class), 40);
		} else {
			showToast(getString(R.string.error), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public final void onResult(String contents) {
		// The response contents are not parsed here; the singleton is fetched and its phone number
		// is cleared to an empty string.
		hideProgress();
		voipService = VoIPServiceModel.getInstance();
		voipService.setPhoneNumber("");
	}

	@Override
	public final void onError(String exceptionMessage, Exception e) {
		hideProgress();
	}
}
