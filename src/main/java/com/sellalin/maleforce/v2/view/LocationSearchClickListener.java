/*
 * Runs a location search from the dialog's text field. The text is trimmed and passed to
 * searchLocation, and only a non-empty result is queried, together with the state of the national
 * toggle.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class LocationSearchClickListener
		implements View.OnClickListener
{
	private LocationSearchDialog owner;
	
	LocationSearchClickListener(LocationSearchDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		// get the location
		CharSequence locationEntered = owner.searchField.getText();
		
		// saves it for the auto complete
		String trimmed = locationEntered.toString().trim();
		owner.searchLocation(trimmed);

		// query it
		if (trimmed.length() > 0)
		{
			owner.onLocationQueried(trimmed, owner.nationalButton.isChecked());
		}
	}
}
