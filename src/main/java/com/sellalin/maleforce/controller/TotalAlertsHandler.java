/*
 * Stores the all attribute of the total alerts element as the total alert count on the owner's
 * alert list.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class TotalAlertsHandler extends ElementHandler
{
	private AppDataHandler owner;
	
	TotalAlertsHandler (AppDataHandler owner, String name)
	{
		super (name);
		
		this.owner = owner;
	}
	
	@Override
	public final void onElementStart()
	{
		owner.appAlerts.setTotalAlerts(getIntAttribute("all"));
	}
}
