/*
 * Passes the text of a dial element to NasController's current number model, which NumberHandler
 * creates when a number element starts.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class DialHandler extends ElementHandler {
	
	private NasController parent;

	DialHandler(NasController parent, String eName) {
		super(eName);
		this.parent = parent;
	}


	@Override
	public final void onText(String str) {
		parent.numberModel.setDial(str);
	}
}
