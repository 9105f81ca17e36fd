/*
 * Parses an event's id text into the current record's timestamp field, and aborts the whole parse
 * on an id that is no newer than the last saved one.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import org.xml.sax.SAXException;

final class NotificationIdHandler extends ElementHandler
{
	private NotificationsParser owner;
	
	NotificationIdHandler (NotificationsParser owner, String name)
	{
		super (name);
		
		this.owner = owner;
	}
	
	@Override
	public final void onElementStart()
	{
	}
	
	@Override
	public final void onText (String text) throws SAXException
	{
		text = text.trim();
		// Unparseable text keeps -1, which skips the up-to-date check and stores -1. With 40
		// saved, an id of 40 aborts and 41 continues.
		long id = -1;
		
		try
		{
			id = Long.parseLong (text);
		}
		catch (Exception e)
		{
		}
		
		// check if it should be parsed/added
		if ((id != -1) && (owner.lastSavedEventId >= id))
		   throw new SAXException(ModelUpToDateException.MESSAGE, new ModelUpToDateException("NotificationsParser"));
		
		owner.notification.setTimestamp(id);
	}
}
