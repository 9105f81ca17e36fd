/*
 * Records a refusal of location services from the gallery. It clears the location setting in the
 * settings model, saves GPS as disabled, persists the settings using the gallery view as context,
 * and marks the app state loaded.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

import com.sellalin.maleforce.model.AppState;
import com.sellalin.maleforce.model.MaleforceModel;

final class LocationDeniedClickListener
		implements DialogInterface.OnClickListener
{
	private UserGalleryView galleryView;
	
	LocationDeniedClickListener(UserGalleryView galleryView)
	{
		this.galleryView = galleryView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton)
	{
		MaleforceModel.getModel().getSettingsModel().setAllowLocationServices(new Boolean(false));
		SettingsViewNative.saveGpsEnabled(galleryView, false);
		MaleforceModel.getModel().getSettingsModel().externalize(galleryView);
		AppState.getInstance().markLoaded();
	}

}
