/*
 * Shows a long toast saying the location could not be obtained; as a Runnable it can be posted to
 * the UI thread.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.Toast;

final class LocationErrorToastRunnable
		implements Runnable
{
	private UpdateLocationView view;

	LocationErrorToastRunnable(UpdateLocationView view)
	{
		this.view = view;
	}

	@Override
	public final void run()
	{
		Toast.makeText(view, view.getResources().getText(R.string.error_getting_location), Toast.LENGTH_LONG).show();
	}
}
