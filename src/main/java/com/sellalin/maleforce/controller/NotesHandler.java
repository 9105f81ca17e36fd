/*
 * Stores the untrimmed text of the notes element as the notes on the owner's upgrade model.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class NotesHandler extends ElementHandler
{
private AppDataHandler owner;
	
	NotesHandler (AppDataHandler owner, String name)
	{
		super (name);
		
		this.owner = owner;
	}
	
	@Override
	public final void onText (String text)
	{
		owner.upgrade.setNotes(text);
	}
}
