package com.sellalin.maleforce.v2.view;

import android.content.Context;

import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.TwitterSettingsModel;

/**
 * Sends check in details to server
 */
final class CheckinTask extends MaleforceRequest {
	/**
	 * Kept so the request can reach the place details view when it completes.
	 */
	final VenueCheckinClickListener clickListener;
	private final boolean checkingOut;
	private final TwitterSettingsModel settings;
	private final String venueName;

	CheckinTask (VenueCheckinClickListener clickListener, Context context, boolean checkingOut, TwitterSettingsModel settings, String venueName) {
		super(context);
		
		this.clickListener = clickListener;
		this.checkingOut = checkingOut;
		this.settings = settings;
		this.venueName = venueName;
	}
	
	// Mark venue list dirty on successful check in or out
	@Override
	protected final void onSuccess(int result) {
		// Only a result of 1 counts as success. Other results change nothing.
		if (result == 1) {
			MaleforceModel.getModel().getVenuesModel().setListDirty(true);

			// Share the check in when Twitter check in updates are enabled
			if (!checkingOut && settings.isCheckinEnabled()) {
				clickListener.placeDetailsView.postTwitterUpdate(5, venueName);
			}
			
			// Update the view on the UI thread
			clickListener.placeDetailsView.runOnUiThread(new ResetRunnable(this));
		}
	}
}
