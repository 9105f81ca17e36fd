/*
 * When the gallery's dialog is cancelled, stops the GPS locator's updates so they do not continue
 * after the user backs out.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class UserGalleryCancelListener
		implements DialogInterface.OnCancelListener
{
	private UserGalleryView galleryView;
	
	UserGalleryCancelListener(UserGalleryView galleryView)
	{
		this.galleryView = galleryView;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		// stops the gps locator
		galleryView.gpsLocator.stopUpdates();
	}

}
