/*
 * Dialog button handler that turns location services on. It sets the flag in the shared settings
 * model, saves the GPS setting and persists the settings model, then asks the gallery view for a
 * location.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

import com.sellalin.maleforce.model.MaleforceModel;

final class LocationPermissionDialogListener implements
		DialogInterface.OnClickListener {

	private UserGalleryView userGalleryView;

	LocationPermissionDialogListener(UserGalleryView view) {
		this.userGalleryView = view;
	}

	/**
	 * The which argument is never checked, so any button of the dialog runs this.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {

		// ENABLED
		MaleforceModel.getModel().getSettingsModel().setAllowLocationServices(new Boolean(true));

		// commit change
		SettingsViewNative.saveGpsEnabled(
				userGalleryView, true);
		MaleforceModel.getModel().getSettingsModel().externalize(userGalleryView);

		// Runs last, so the enabled setting is already saved when the request starts.
		userGalleryView.requestLocation();
	}
}
