/*
 * Forwards location fixes from Android's location service to LocationFinder.updateLocation;
 * provider status, enable and disable events are ignored.
 */
package com.sellalin.maleforce.controller;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationUpdateListener implements LocationListener {
	
	private LocationFinder locationController;

	LocationUpdateListener(LocationFinder locationController) {
		this.locationController = locationController;
		
	}

    @Override
    public final void onLocationChanged(Location location) {
    	try {
    		// Any exception from updateLocation is swallowed, so a failed update is silently
    		// dropped and does not propagate back into the location callback.
    		locationController.updateLocation(location);
    	} catch (Exception ex) {}
    	
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void onProviderEnabled(String provider) {

    }

    @Override
    public final void onProviderDisabled(String provider) {
    	
    }

}
