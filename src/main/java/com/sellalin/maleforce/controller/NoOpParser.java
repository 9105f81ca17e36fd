/*
 * Registers a handler for an element name whose start does nothing, so the user being built is
 * left unchanged.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class NoOpParser extends ElementHandler {

	@SuppressWarnings("unused")
	private UserController holder;

	NoOpParser(final UserController holder, final String elementName) {
		super(elementName);
		this.holder = holder;
	}

	/* (non-Javadoc)
	 * @see com.sellalin.common.xml.ElementHandler#onElementStart()
	 */
	@Override
	public final void onElementStart() {
	}

}
