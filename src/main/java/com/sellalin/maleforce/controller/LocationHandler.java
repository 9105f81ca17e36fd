/*
 * Stores the untrimmed text of the location element as the location on the owner's upgrade model.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class LocationHandler extends ElementHandler
{
	private AppDataHandler owner;
	
	LocationHandler (AppDataHandler owner, String name)
	{
		super (name);
		
		this.owner = owner;
	}
	
	@Override
	public final void onText (String text)
	{
		owner.upgrade.setLocation(text);
	}
}
