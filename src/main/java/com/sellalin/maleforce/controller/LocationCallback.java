package com.sellalin.maleforce.controller;

import android.location.Location;

/**
 * A simple callback that notifies a class when geo-location information has changed.
 */
public interface LocationCallback {

	/**
	 * Triggers an action on the caller when the location has changed.
	 *
	 * @param location the location of the handset
	 * @param isNew true indicates the location is new
	 */
	void onLocationUpdate(Location location, boolean isNew);

	/**
	 * Unlike onLocationUpdate, this gives no flag saying whether the location is new.
	 */
	void onLocation(Location location);

}
