/*
 * Parses a calls response into the shared CallsModel, sending calls_to and calls_from users to
 * separate lists through the two child handlers.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.maleforce.model.CallsModel;
import com.sellalin.maleforce.model.MaleforceModel;

public final class CallsController extends DataParser {

	CallsModel callsModel = null;
	
	public CallsController() {
		super(MaleforceModel.getModel().getCallsModel());
		callsModel = MaleforceModel.getModel().getCallsModel();
		
		this.addChild(new CallsToHandler(this, "calls_to"));
		this.addChild(new CallsFromHandler(this, "calls_from"));
	}

	@Override
	public final void onElementStart() {
		// Clearing first means each new response replaces the previous call lists instead of
		// adding to them.
		callsModel.reset();
		
		super.onElementStart();
		
		String ss = "handleStartElement " + callsModel.getPhotosPath();
	}

}
