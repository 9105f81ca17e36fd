package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class MessageBodyHandler extends ElementHandler {
	
	private ListedMessageParser parent;

	MessageBodyHandler(ListedMessageParser parent, String strPath) {
		super(strPath);
		this.parent = parent;
	}
	
	/**
	 * Sets the element text as the body of the message ListedMessageParser is building.
	 */
	@Override
	public final void onText(String str) {
		parent.message.setBody(str);
	}

}
