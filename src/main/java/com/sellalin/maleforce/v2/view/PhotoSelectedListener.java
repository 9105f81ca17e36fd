/*
 * Records the position of the photo most recently selected in the full-screen view into its
 * startPosition field. Clearing the selection leaves the last value in place.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.widget.AdapterView;

final class PhotoSelectedListener implements AdapterView.OnItemSelectedListener 
{
	private PhotosFullScreenView view;
	
	PhotoSelectedListener(PhotosFullScreenView v) {
		view = v;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int pos, long id) 
	{
		this.view.startPosition = pos;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

}
