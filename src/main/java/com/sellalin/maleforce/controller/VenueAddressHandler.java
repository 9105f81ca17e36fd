/*
 * Copies the address attributes of a venue's address element onto the venue model that
 * VenueHandler created on VenuesBubblesController; that model must exist before this start
 * callback runs.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class VenueAddressHandler extends ElementHandler
{
	private VenuesBubblesController owner;
	
	VenueAddressHandler (VenuesBubblesController owner, String name)
	{
		super (name);
		
		this.owner = owner;
	}
	
	@Override
	public final void onElementStart()
	{
		owner.venueModel.setAddress1(getAttribute("address1"));
		owner.venueModel.setAddress2(getAttribute("address2"));
		owner.venueModel.setRegion(getAttribute("region"));
		owner.venueModel.setTown(getAttribute("town"));
		owner.venueModel.setPostcode(getAttribute("postcode"));
	}
}
