/*
 * Dialog button handler that turns location services on and then asks the map view for a GPS fix;
 * the chosen button index is ignored.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

import com.sellalin.maleforce.model.MaleforceModel;

final class BaseMapEnableLocationListener implements 
		DialogInterface.OnClickListener {
	private BaseMapView view;
	
	BaseMapEnableLocationListener(BaseMapView view) {
		this.view = view;
	}
	
	@Override
    public final void onClick(DialogInterface dlg, int which) {
        // The in-memory setting, the saved GPS flag and the externalized settings are all updated
        // before requestGpsLocation is called.
        MaleforceModel.getModel().getSettingsModel().setAllowLocationServices(
                new Boolean(true));
        
        SettingsViewNative.saveGpsEnabled(view, true);

        MaleforceModel.getModel().getSettingsModel().externalize(view);
        
        view.requestGpsLocation();
    }
}
