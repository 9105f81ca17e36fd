/*
 * Opens the system location source settings screen from the gallery view, launched for a result
 * with request code 0 so the result returns to the gallery view.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class OpenLocationSettingsClickListener
		implements DialogInterface.OnClickListener
{
	private UserGalleryView galleryView;
	
	OpenLocationSettingsClickListener(UserGalleryView galleryView)
	{
		this.galleryView = galleryView;
	}

    @Override
	public final void onClick(DialogInterface dialog, int whichButton)
	{
	    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	    galleryView.startActivityForResult(intent, 0);
	}
    
}
