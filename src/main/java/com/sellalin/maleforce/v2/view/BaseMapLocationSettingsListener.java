/*
 * Dialog button handler that opens the system location source settings screen.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;
import android.content.Intent;

final class BaseMapLocationSettingsListener implements 
		DialogInterface.OnClickListener {
	private BaseMapView view;
	
	BaseMapLocationSettingsListener(BaseMapView view) {
		this.view = view;
	}
	
    @Override
    public final void onClick(DialogInterface dlg, int which) {
        Intent gpsOptionsIntent = new Intent(
                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Started for a result with request code 0, so the map view's onActivityResult is called
        // with that code when the user returns.
        view.startActivityForResult(gpsOptionsIntent, 0);
    }
}
