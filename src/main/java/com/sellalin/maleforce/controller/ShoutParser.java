/*
 * Fills the shout of the holder's current user: the date attribute is set when the element starts,
 * and the element's text, with its whitespace normalized, becomes the shout text.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class ShoutParser extends ElementHandler {

	private UserController holder;

	ShoutParser(final UserController holder, final String elementName) {
		super(elementName);
		this.holder = holder;
	}

	/* (non-Javadoc)
	 * @see com.sellalin.common.xml.ElementHandler#onElementStart()
	 */
	@Override
	public final void onElementStart() {
		holder.user.getShout().setDate(this.getDateAttribute("date"));
	}

	/* (non-Javadoc)
	 * @see com.sellalin.common.xml.ElementHandler#onText(java.lang.String)
	 */
	@Override
	public final void onText(final String content) {
		holder.user.getShout().setText(this.normalizeWhitespace(content));
	}


}
