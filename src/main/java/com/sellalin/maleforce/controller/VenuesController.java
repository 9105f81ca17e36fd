/*
 * Parses a venue list into the shared VenuesModel. Data holds venues, handled by
 * ListVenuesCountHandler, and each venue goes to ListVenueHandler with details and address
 * children.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.VenueModel;
import com.sellalin.maleforce.model.VenuesModel;

public final class VenuesController extends ElementHandler {
	
	VenuesModel venuesModel = null;
	VenueModel venueModel = null;
	
	public VenuesController() {
		super("data");
		venuesModel = MaleforceModel.getModel().getVenuesModel();
		
		ElementHandler venuesHandler = new ListVenuesCountHandler(this, "venues");
		ElementHandler venueHandler = new ListVenueHandler(this, "venue");
		venueHandler.addChild(new ListVenueDetailsHandler(this, "details"));
		venueHandler.addChild(new ListVenueAddressHandler(this, "address"));
		
		venuesHandler.addChild(venueHandler);
		addChild(venuesHandler);
	}
	
	@Override
	public final void onElementStart() {
		// Reset at data start so each response replaces the previous list rather than extending
		// it.
		venuesModel.reset();
	}


}
