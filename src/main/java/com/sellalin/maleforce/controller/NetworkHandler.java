/*
 * Builds a NetworkModel for each network element inside a country. Start creates it from the name
 * attribute; end adds it to the current country model and clears NasController's field.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.NetworkModel;

final class NetworkHandler extends ElementHandler {
	
	private NasController parent;

	NetworkHandler(NasController parent, String eName) {
		super(eName);
		this.parent = parent;
	}


	@Override
	public final void onElementStart() {
		parent.networkModel = new NetworkModel();
		parent.networkModel.setNetworkName(this.getAttribute("name"));
	}
	

	@Override
	public final void onElementEnd() {
		parent.countryModel.addNetwork(parent.networkModel);
		parent.networkModel = null;
	}

}
