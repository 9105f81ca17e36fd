/*
 * Sends an activation text message when its view is clicked, then shows a short confirmation
 * toast. The keyword and shortcode come from the number entry that the user-selected network model
 * returns for the daypass SMS name; if that lookup returns null, the literal defaults set in
 * onClick are sent instead.
 */
package com.sellalin.maleforce.v2.view;

import android.telephony.gsm.SmsManager;
import android.view.View;
import android.widget.Toast;

import com.sellalin.maleforce.model.MaleforceModel;

final class ActivationSmsClickListener implements android.view.View.OnClickListener {

	private DirectConnectView directConnectView;
	
	ActivationSmsClickListener(final DirectConnectView directConnectView) {
		this.directConnectView = directConnectView;
	}
	
	/**
	 * Reads the SMS details from the model on every click, so a network change made after this
	 * listener was created is still picked up.
	 */
	public void onClick(View v) {
		
		String keyword = "keyword";
		String shortcode = "shortcode";
		
		// The same lookup is repeated for each field, so the keyword and shortcode are replaced
		// together or not at all.
		if (MaleforceModel.getModel().getNASModel().getUserSelectedNetworkModel().getNumberByName(directConnectView.getResources().getText(R.string.nas_mf_iphone_daypass_sms)) != null) {
			keyword = MaleforceModel.getModel().getNASModel().getUserSelectedNetworkModel().getNumberByName(directConnectView.getResources().getText(R.string.nas_mf_iphone_daypass_sms)).getKeyword();
			// The shortcode from the network model is passed to the SMS sender as it is.
			shortcode = MaleforceModel.getModel().getNASModel().getUserSelectedNetworkModel().getNumberByName(directConnectView.getResources().getText(R.string.nas_mf_iphone_daypass_sms)).getShortcode();
		}
		

		
		SmsManager sm = SmsManager.getDefault();
		// Both the sent and delivery intents are null, so no success or failure callback reaches
		// this code; the toast below is shown regardless of whether sending succeeds.
		sm.sendTextMessage(shortcode, null, keyword, null, null);
		String message = (String)directConnectView.getResources().getString(R.string.message_sent);
		Toast.makeText(directConnectView, message, Toast.LENGTH_SHORT).show();
	}
	
	

}
