/*
 * Stores the total and returned venue counts from the count element's attributes on the owner's
 * venues model.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class ListVenuesCountHandler extends ElementHandler
{
	private VenuesController owner;
	
	ListVenuesCountHandler (VenuesController owner, String name)
	{
		super (name);
		
		this.owner = owner;
	}
	
	@Override
	public final void onElementStart()
	{
		owner.venuesModel.setAllVenues(getIntAttribute("all_venues"));
		owner.venuesModel.setReturnedVenues(getIntAttribute(
				"returned_venues"));
	}
}
