/*
 * Turns a marker element into a BubbleModel holding a count and coordinates, and adds it to the
 * owner's member model only when its type attribute is exactly "bubble".
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.BubbleModel;

final class BubbleHandler extends ElementHandler
{
	private BubblesController owner;
	
	BubbleHandler (BubblesController owner, String name)
	{
		super (name);
		
		this.owner = owner;
	}
	
	@Override
	public final void onElementStart()
	{
		String type = getAttribute("type");
		// A missing type attribute or any other type value is ignored, so no model is added.
		if (type != null)
		{
			if (type.equals("bubble"))
			{
				BubbleModel model = new BubbleModel();
				model.setNumber(getIntAttribute("num"));
				model.setLatitude(getAttribute("lat"));
				model.setLongitude(getAttribute("lon"));
				
				owner.members.addBubble(model);
			}
		}
	}
}
