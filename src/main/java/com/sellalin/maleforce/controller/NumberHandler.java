/*
 * Opens a NumberModel for each number element from its code and is_sms attributes, for text
 * children such as dial and cost to fill. End adds it to the current network and clears
 * NasController's field.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.NumberModel;

final class NumberHandler extends ElementHandler {
	
	private NasController parent;

	NumberHandler(NasController parent, String eName) {
		super(eName);
		this.parent = parent;
	}


	@Override
	public final void onElementStart() {
		parent.numberModel = new NumberModel();
		parent.numberModel.setNumberCode(this.getAttribute("code"));
		parent.numberModel.setIsSMS(this.getBooleanAttribute("is_sms"));
	}
	

	@Override
	public final void onElementEnd() {
		parent.networkModel.addNumber(parent.numberModel);
		parent.numberModel = null;
	}
}
