/*
 * Parses a hotlist response into the shared HotlistModel, with separate child handlers for the
 * hotlist and hotlisted elements.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.maleforce.model.HotlistModel;
import com.sellalin.maleforce.model.MaleforceModel;

public final class HotlistListController extends DataParser {

	HotlistModel hotlistModel = null;
	
	public HotlistListController() {
		super(MaleforceModel.getModel().getHotlistModel());
		hotlistModel = MaleforceModel.getModel().getHotlistModel();
		
		this.addChild(new BlockedUserListParser(this, "hotlist"));
		this.addChild(new HotlistParser(this, "hotlisted"));
	}
	
	@Override
	public final void onElementStart() {
		// Resetting before the superclass start means each response replaces the previous lists.
		hotlistModel.reset();
		super.onElementStart();
	}

}
