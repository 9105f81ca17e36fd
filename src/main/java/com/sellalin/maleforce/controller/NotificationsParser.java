/*
 * Root parser for an events feed, holding the state its child handlers share: the context, the
 * event record being built, the SyncState being filled, and the latest and saved event ids. The
 * constructor wires one events handler with an event handler beneath it, and gives that handler
 * one child per event field. EventsHandler has to run first, because it creates eventsModel and
 * loads lastSavedEventId, which the per-event handlers depend on.
 */
package com.sellalin.maleforce.controller;

import android.content.Context;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.common.xml.RootElementHandler;
import com.sellalin.maleforce.model.EventRecord;
import com.sellalin.maleforce.model.SyncState;

public final class NotificationsParser extends RootElementHandler 
{
	Context context = null;
	EventRecord notification = null;
	SyncState eventsModel = null;
	
	long lastSavedEventId = 0;
	long lastEventId = 0;
	
	public NotificationsParser (Context context)
	{
		super();

		this.context = context;

		ElementHandler events = new EventsHandler(this, "events");
		
		ElementHandler notificationHandler = new NotificationHandler(this,
				"event");
		ElementHandler idHandler = new NotificationIdHandler(this, "id");
		ElementHandler typeIdHandler = new TypeIdHandler(this, "type-id");
		ElementHandler timestampHandler = new TimestampHandler(this,
				"timestamp");
		ElementHandler languageCodeHandler = new LanguageCodeHandler(this,
				"language-code");
		ElementHandler referencesHandler = new ReferencesHandler(this,
				"references");
		ElementHandler argumentHandler = new ArgumentHandler(this, "argument");

		notificationHandler.addChild(idHandler);
		notificationHandler.addChild(typeIdHandler);
		notificationHandler.addChild(timestampHandler);
		notificationHandler.addChild(languageCodeHandler);
		notificationHandler.addChild(referencesHandler);
		notificationHandler.addChild(argumentHandler);
		
		events.addChild(notificationHandler);

		addChild(events);
	}
}
