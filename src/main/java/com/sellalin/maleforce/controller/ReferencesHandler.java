/*
 * Trims the references element's text and stores it as the title of the event record currently
 * being built.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class ReferencesHandler extends ElementHandler
{
	private NotificationsParser owner;
	
	ReferencesHandler (NotificationsParser owner, String name)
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
		
		owner.notification.setTitle(text);
	}
}
