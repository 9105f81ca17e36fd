/*
 * Copies the eight integer attributes of the balance element into the service model owned by
 * ServiceResponseParser. All of them are read at element start, so a later balance element
 * overwrites earlier values.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class BalanceHandler extends ElementHandler {
	
	private ServiceResponseParser parent;

	BalanceHandler(ServiceResponseParser parent, String strPath) {
		super(strPath);
		this.parent = parent;
	}
	
	@Override
	public final void onElementStart() {
		// Each getIntAttribute result goes straight to its setter, with no default applied here.
		parent.serviceModel.setBalance(this.getIntAttribute("balance"));
		parent.serviceModel.setCost(this.getIntAttribute("cost"));
		parent.serviceModel.setMaxDuration(this.getIntAttribute("max_duration"));
		parent.serviceModel.setMinBalance(this.getIntAttribute("min_balance"));
		parent.serviceModel.setMinDuration(this.getIntAttribute("min_duration"));
		parent.serviceModel.setPossibleDuration(this.getIntAttribute("possible_duration"));
		parent.serviceModel.setMinUnits(this.getIntAttribute("min_units"));
		parent.serviceModel.setPossibleUnits(this.getIntAttribute("possible_units"));
	}
	
}
