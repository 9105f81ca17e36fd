/*
 * Parses the language-code element's text as an integer and stores it as the level of the current
 * event record.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class LanguageCodeHandler extends ElementHandler
{
	private NotificationsParser owner;
	
	LanguageCodeHandler (NotificationsParser owner, String name)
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
		
		// Stays -1 when the text is not a valid integer; for example, "en" gives level -1.
		int level = -1;
		
		try
		{
			level = Integer.parseInt (text);
		}
		catch (Exception e)
		{
		}
		
		owner.notification.setLevel(level);
	}
}
