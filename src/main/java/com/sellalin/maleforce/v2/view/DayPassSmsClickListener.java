package com.sellalin.maleforce.v2.view;

import android.app.Dialog;
import android.telephony.gsm.SmsManager;
import android.view.View;
import android.widget.Toast;

import com.sellalin.maleforce.model.NASModel;

final class DayPassSmsClickListener
		implements View.OnClickListener
{
	private LivePhoneChatView view;
	private final NASModel networkModel;
	private final Dialog dialog;
	
	DayPassSmsClickListener(LivePhoneChatView view, NASModel networkModel, Dialog dialog)
	{
		this.view = view;
		this.networkModel = networkModel;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		// gets the network specific number and keyword
		String keyword = networkModel.getUserSelectedNetworkModel().getNumberByName(view.getResources().getText(R.string.nas_mf_iphone_daypass_sms)).getKeyword();
		// Keyword and shortcode come from the same day-pass SMS entry, and the shortcode is sent
		// as a plain number.
		String shortcode = networkModel.getUserSelectedNetworkModel().getNumberByName(view.getResources().getText(R.string.nas_mf_iphone_daypass_sms)).getShortcode();

		SmsManager sm = SmsManager.getDefault();
		// No sent or delivery intents are given, so the toast below confirms only the hand-off,
		// not delivery.
		sm.sendTextMessage(shortcode, null, keyword, null, null);
		String messageSent = view.getResources().getString(R.string.message_sent);
		Toast message = Toast.makeText(view, messageSent, Toast.LENGTH_SHORT);
		message.show();
		// The dialog closes only after the toast is shown.
		this.dialog.dismiss();
	}
}
