/*
 * Copies the date and path attributes of a video element onto the video model of the holder's
 * current user, in the same way AudioParser handles audio.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class VideoParser extends ElementHandler {

	private UserController holder;

	/**
	 * @param elementName video element name
	 */
	VideoParser(final UserController holder, final String elementName) {
		super(elementName);
		this.holder = holder;
	}

	/* (non-Javadoc)
	 * @see com.sellalin.common.xml.ElementHandler#onElementStart()
	 */
	@Override
	public final void onElementStart() {
		holder.user.getVideo().setDate(this.getDateAttribute("date"));
		holder.user.getVideo().setPath(this.getAttribute("path"));
	}

}
