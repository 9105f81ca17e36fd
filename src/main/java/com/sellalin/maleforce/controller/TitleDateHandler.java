/*
 * Collects one status announcement. The start callback reads the title and date attributes onto
 * the owner, the text callback sets the note, and the end callback adds the three values to the
 * app status model.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class TitleDateHandler extends ElementHandler
{
	private AppStatusController owner;
	
	TitleDateHandler (AppStatusController owner, String name)
	{
		super (name);
		
		this.owner = owner;
	}
	
	@Override
	public final void onElementStart()
	{
		owner.statusText = getAttribute("title");
		owner.lastUpdated = getDateAttribute("date");
	}
	
	@Override
	public final void onElementEnd()
	{
		owner.appStatusModel.addAnnouncement(owner.statusText, owner.lastUpdated, owner.statusNote);
		
		StringBuilder builder = new StringBuilder(String.valueOf(owner.statusText));
		builder.append(" ").append(owner.lastUpdated.toString())
				.append(" ").append(owner.statusNote);
	}
	
	@Override
	public final void onText (String text)
	{
		// A null text sets an empty note rather than leaving the previous announcement's note in
		// place.
		if (text != null)
		{
			text = text.trim();
			owner.statusNote = text;
		}
		else
			owner.statusNote = "";
	}
}
