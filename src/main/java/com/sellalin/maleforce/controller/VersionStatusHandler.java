/*
 * Reads the status code and current version attributes of the version element into the owner's
 * upgrade model.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class VersionStatusHandler extends ElementHandler
{
	private AppDataHandler owner;
	
	VersionStatusHandler (AppDataHandler owner, String name)
	{
		super (name);
		
		this.owner = owner;
	}
	
	@Override
	public final void onElementStart()
	{
		owner.upgrade.setStatus(getIntAttribute("status"));
		owner.upgrade.setCurrentVersion(getAttribute("current_version"));
	}
}
