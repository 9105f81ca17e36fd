/*
 * Parses a bubbles response into the given VenuesModel. Data holds bubbles, each item goes to
 * VenueBubbleHandler, and each item's venue goes to VenueHandler with details and address
 * children.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.VenueModel;
import com.sellalin.maleforce.model.VenuesModel;

public final class VenuesBubblesController extends ElementHandler {
	
	VenuesModel venuesModel = null;
	VenueModel venueModel = null;
	
	public VenuesBubblesController(VenuesModel venuesModel2) {
		super("data");
		this.venuesModel = venuesModel2;
		
		ElementHandler bubblesHandler = new ElementHandler("bubbles");
		ElementHandler itemHandler = new VenueBubbleHandler(this, "item");
		bubblesHandler.addChild(itemHandler);
		
			ElementHandler venueHandler = new VenueHandler(this, "venue");
			venueHandler.addChild(new VenueDetailsHandler(this, "details"));
			venueHandler.addChild(new VenueAddressHandler(this, "address"));
			
		itemHandler.addChild(venueHandler);
		addChild(bubblesHandler);
	}
	
	@Override
	public final void onElementStart() {
		// Resetting at data start makes each response replace the earlier venues.
		venuesModel.reset();
	}


}
