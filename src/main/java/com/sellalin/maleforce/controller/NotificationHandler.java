/*
 * Creates a fresh EventRecord on NotificationsParser for each event element so that the field
 * handlers can fill it, then adds it to the sync state when the element ends.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.EventRecord;

final class NotificationHandler extends ElementHandler
{
	private NotificationsParser owner;
	
	NotificationHandler (NotificationsParser owner, String name)
	{
		super (name);
		
		this.owner = owner;
	}
	
	@Override
	public final void onElementStart()
	{
		owner.notification = new EventRecord();
	}
	
	@Override
	public final void onElementEnd()
	{
		owner.eventsModel.addEntry(owner.notification);
		
		String logMsg = "notification added " + owner.notification.getTimestamp();
	}
}
