/*
 * Builds one VenueModel per venue element in a venue list. The start callback creates it on the
 * owner from the id, ranking, user count, distance and coordinates, so child handlers can fill in
 * details. The end callback appends it to the owner's venues model and clears the reference.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.VenueModel;

final class ListVenueHandler extends ElementHandler
{
	private VenuesController owner;
	
	ListVenueHandler (VenuesController owner, String name)
	{
		super (name);
		
		this.owner = owner;
	}
	
	@Override
	public final void onElementStart()
	{
		owner.venueModel = new VenueModel();
		owner.venueModel.setId(getLongAttribute("id"));
		owner.venueModel.setRanking(getIntAttribute("ranking"));
		owner.venueModel.setUsers(getIntAttribute("users_no"));
		owner.venueModel.setDistance(getAttribute("distance"));
		owner.venueModel.setLatitude(getAttribute("latitude"));
		owner.venueModel.setLongitude(getAttribute("longitude"));
	}
	
	@Override
	public final void onElementEnd()
	{
		owner.venuesModel.addVenue(owner.venueModel);
		owner.venueModel = null;
	}
}
