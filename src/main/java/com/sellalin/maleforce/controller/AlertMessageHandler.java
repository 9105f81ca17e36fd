/*
 * Parses one alert message element into a new model held on the owning AppDataHandler and appends
 * it to the owner's alert list.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.AppAlertMessageModel;

final class AlertMessageHandler extends ElementHandler
{
	private AppDataHandler owner;
	
	AlertMessageHandler (AppDataHandler owner, String name)
	{
		super (name);
		
		this.owner = owner;
	}
	
	@Override
	public final void onElementStart()
	{
		owner.appAlertMessage = new AppAlertMessageModel();
		
		owner.appAlertMessage.setItemId(getLongAttribute("id"));
		owner.appAlertMessage.setLink(getAttribute("link"));
	}
	
	@Override
	public final void onText (String text)
	{
		if (text != null)
		{
			text = text.trim();
			
			owner.appAlertMessage.setMessage(text);
		}
		
		// The append sits outside the null check, so a null text still adds the message, just
		// without a message body set.
		owner.appAlerts.addMessages(owner.appAlertMessage);
	}
}
