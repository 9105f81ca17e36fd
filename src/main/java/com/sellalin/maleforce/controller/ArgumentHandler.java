/*
 * Trims the argument element's text and stores it as the subtitle of the event record that
 * NotificationsParser is currently building.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class ArgumentHandler extends ElementHandler
{
	private NotificationsParser owner;
	
	ArgumentHandler (NotificationsParser owner, String name)
	{
		super (name);
		
		this.owner = owner;
	}
	
	@Override
	public final void onElementStart()
	{
	}
	
	@Override
	public final void onText (String text)
	{
		text = text.trim();
		
		owner.notification.setSubtitle(text);
	}
}
