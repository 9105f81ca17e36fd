/*
 * Stores the untrimmed text of the tariff element as the tariff on the owner's current number
 * model.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class TariffParser extends ElementHandler
{
	private NasController owner;
	
	TariffParser (NasController owner, String name)
	{
		super (name);
		
		this.owner = owner;
	}
	
	@Override
	public final void onText (String text)
	{
		owner.numberModel.setTariff(text);
	}
}
