/*
 * Builds a CountryModel for each country element. Start creates it from the code and
 * network-selection attributes and parks it in NasController; end adds it to the NAS model and
 * clears the field.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.CountryModel;

final class CountryHandler extends ElementHandler {
	
	private NasController parent;

	CountryHandler(NasController parent, String eName) {
		super(eName);
		this.parent = parent;
	}


	@Override
	public final void onElementStart() {
		parent.countryModel = new CountryModel();
		parent.countryModel.setCountryCode(this.getAttribute("code"));
		parent.countryModel.setNetworkSelection(this.getBooleanAttribute("network-selection"));
	}
	

	@Override
	public final void onElementEnd() {
		parent.nasModel.addCountry(parent.countryModel);
		parent.countryModel = null;
	}

}
