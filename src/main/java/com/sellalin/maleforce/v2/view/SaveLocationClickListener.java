/*
 * Closes the location screen, and first returns the location as a result when the screen was
 * opened with neither a user nor a venue. The location is serialized with write into a byte array,
 * which is stored under "LOCATION" with RESULT_OK.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.ByteArrayOutputStream;

final class SaveLocationClickListener
		implements View.OnClickListener
{
	private UpdateLocationView view;
	
	SaveLocationClickListener(UpdateLocationView view)
	{
		this.view = view;
	}

	@Override
	public final void onClick(View v)
	{
		if (view.user == null && view.venue == null && view.location != null)
		{
			try
			{
				// send the result to parent
				Bundle extras = new Bundle();
				
				Intent resultIntent = new Intent();
				
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				view.location.write(output);
				extras.putByteArray("LOCATION", output.toByteArray());
				resultIntent.putExtras(extras);
				view.setResult(Activity.RESULT_OK, resultIntent);
			}
			catch (Exception ex)
			{
				// do nothing
			}

		}

		// close the window
		view.finish();

	}
}
