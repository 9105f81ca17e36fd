/*
 * Parses the timestamp element's text as a date and stores it on the current event record.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

import java.util.Date;

final class TimestampHandler extends ElementHandler
{
	private NotificationsParser owner;
	
	TimestampHandler (NotificationsParser owner, String name)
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
		
		long timestamp = 0;
		
		try
		{
			timestamp = Date.parse(text);
		}
		catch (Exception e)
		{
			// Unparseable text falls back to the current time, so the record still receives a
			// date.
			timestamp = System.currentTimeMillis();
		}
		
		owner.notification.setDate(new Date(timestamp));
	}
}
