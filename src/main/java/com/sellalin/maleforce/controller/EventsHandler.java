/*
 * Starts an events sync. It resets the SyncState singleton, reads the server's latest event id and
 * compares it with the id saved locally. When nothing newer exists it aborts the parse with a
 * SAXException wrapping ModelUpToDateException; otherwise it records the offset and sync date on
 * the new state.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.SyncState;
import com.sellalin.maleforce.utils.AlertUtils;
import org.xml.sax.SAXException;

final class EventsHandler extends ElementHandler
{
	private NotificationsParser owner;
	
	EventsHandler (NotificationsParser owner, String name)
	{
		super (name);
		
		this.owner = owner;
	}
	
	@Override
	public final void onElementStart() throws SAXException
	{
		// delete all events from previous sync
		SyncState.clearInstance();
		
		// create a new instance
		owner.eventsModel = SyncState.getInstance();		

		owner.lastEventId = getLongAttribute("latestEventId");
		
		// get the last saved event id
		AlertUtils.getInstance();
		// lastSavedEventId is kept on the owner so NotificationIdHandler can also stop at
		// individual events that are already stored.
		owner.lastSavedEventId = AlertUtils.getLastEventId(owner.context);
		
		String logMsg = "lastEventId " + owner.lastEventId +
		" " + "lastSavedEventId " + owner.lastSavedEventId;

		// check if it should be parsed
		if (owner.lastEventId <= owner.lastSavedEventId)
		   throw new SAXException(ModelUpToDateException.MESSAGE, new ModelUpToDateException("NotificationsParser"));
		
		// Equal ids abort as well, so only a strictly greater server id reaches this point, e.g.
		// 41 against a saved 40.
		owner.eventsModel.setOffset(owner.lastEventId);
		owner.eventsModel.setSyncDate(getDateAttribute("lastModified"));
		
		owner.eventsModel.getSyncDate().toString();
	}
}
