/*
 * Handles a refusal of location services on the map. It turns location off in the settings model,
 * saves GPS as disabled, persists the settings, marks the app state loaded and centers the map on
 * the country instead.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

import com.sellalin.maleforce.model.AppState;
import com.sellalin.maleforce.model.MaleforceModel;

final class BaseMapLocationDeniedClickListener
		implements DialogInterface.OnClickListener
{
	private BaseMapView mapView;
	
	BaseMapLocationDeniedClickListener(BaseMapView mapView)
	{
		this.mapView = mapView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton)
	{
		MaleforceModel.getModel().getSettingsModel().setAllowLocationServices(new Boolean(false));
		SettingsViewNative.saveGpsEnabled(mapView, false);
		MaleforceModel.getModel().getSettingsModel().externalize(mapView);
		// Marking the app loaded comes after the settings are saved, so the loaded state follows
		// the stored choice.
		AppState.getInstance().markLoaded();
		mapView.centerOnCountry();
	}

}
