/*
 * Copies the access code, number and tariff name attributes of the tariff details element into the
 * owning ResponseDataHandler's first, second and third values, in that order.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class TariffDetailsHandler extends ElementHandler
{
	private ResponseDataHandler owner;
	
	TariffDetailsHandler (ResponseDataHandler owner, String name)
	{
		super (name);
		
		this.owner = owner;
	}
	
	@Override
	public final void onElementStart()
	{
		owner.setFirstValue(getAttribute("access_code"));
		owner.setSecondValue(getAttribute("number"));
		owner.setThirdValue(getAttribute("tariff_name"));
		
		String logMsg = "handleStartElement() " + owner.firstValue + " " +
				owner.secondValue + " " + owner.thirdValue;
	}
}
