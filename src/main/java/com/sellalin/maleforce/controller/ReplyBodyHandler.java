/*
 * Sets the element's text as the body of the message MessageParser is building, just as
 * MessageBodyHandler does for ListedMessageParser.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class ReplyBodyHandler extends ElementHandler {
	
	private MessageParser parent;
	

	ReplyBodyHandler(MessageParser parent, String strPath) {
		super(strPath);
		this.parent = parent;
	}
	
	@Override
	public final void onText(String str) {
		parent.message.setBody(str);
	}
	

}
