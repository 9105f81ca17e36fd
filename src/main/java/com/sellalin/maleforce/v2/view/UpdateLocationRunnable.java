/*
 * Passes a captured Location to the view's updateLocation when run, so a location fix can be
 * handed over by posting.
 */
package com.sellalin.maleforce.v2.view;

import android.location.Location;

final class UpdateLocationRunnable
		implements Runnable
{
	private UpdateLocationView view;
	private final Location location;

	UpdateLocationRunnable(UpdateLocationView view, Location location)
	{
		this.view = view;
		this.location = location;
	}

	@Override
	public final void run() {
		view.updateLocation(location);
	}
}
