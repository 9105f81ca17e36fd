/*
 * Sets the name and numeric category of the venue the VenuesBubblesController is currently
 * building, taken from the details element's attributes.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class VenueDetailsHandler extends ElementHandler
{
	private VenuesBubblesController owner;
	
	VenueDetailsHandler (VenuesBubblesController owner, String name)
	{
		super (name);
		
		this.owner = owner;
	}
	
	@Override
	public final void onElementStart()
	{
		owner.venueModel.setVenueName(getAttribute("name"));
		owner.venueModel.setVenueCategory(getIntAttribute("category"));
	}
}
