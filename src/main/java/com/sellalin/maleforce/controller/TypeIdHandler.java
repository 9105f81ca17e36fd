/*
 * Parses the type-id element's text as an integer and stores it as the count of the current event
 * record, using -1 when the text is not a number.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class TypeIdHandler extends ElementHandler
{
	private NotificationsParser owner;
	
	TypeIdHandler (NotificationsParser owner, String name)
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
		int id = -1;
		
		try
		{
			id = Integer.parseInt (text);
		}
		catch (Exception e)
		{
		}
		
		owner.notification.setCount(id);
		
	}	
}
