/*
 * Starts a new MatchModel on the MatchesController for each match date element and sets its date
 * from the match_date attribute.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.MatchModel;

final class MatchDateHandler extends ElementHandler
{
	private MatchesController owner;
	
	MatchDateHandler (MatchesController owner, String name)
	{
		super (name);
		
		this.owner = owner;
	}
	
	@Override
	public final void onElementStart()
	{
		owner.match = new MatchModel();
		owner.match.setMatchDate(getDateAttribute("match_date"));
	}
}
