/*
 * Copies the date and path attributes of an audio element onto the audio model of the user that
 * the holding UserController is currently building.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class AudioParser extends ElementHandler {

	private UserController holder;

	/**
	 * @param elementName audio element name
	 */
	AudioParser(final UserController holder, final String elementName) {
		super(elementName);
		this.holder = holder;
	}

	/* (non-Javadoc)
	 * @see com.sellalin.common.xml.ElementHandler#onElementStart()
	 */
	@Override
	public final void onElementStart() {
		holder.user.getAudio().setDate(this.getDateAttribute("date"));
		holder.user.getAudio().setPath(this.getAttribute("path"));
	}

}
