/*
 * Parses a messages response into the shared MessagesModel. MessagesHandler handles the messages
 * element, and its MessageParser child handles each message.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.MessagesModel;

public final class MessagesController extends DataParser {

	MessagesModel messagesModel = null;
	
	public MessagesController() {
		super(MaleforceModel.getModel().getMessagesModel());
		messagesModel = MaleforceModel.getModel().getMessagesModel();
		
		ElementHandler messagesHandler = new MessagesHandler(this, "messages");
		messagesHandler.addChild(new MessageParser(this));
		
		this.addChild(messagesHandler);
	}

	@Override
	public final void onElementStart() {
		// Resetting first clears the previous messages, so a new response replaces them.
		messagesModel.reset();
		super.onElementStart();
	}

}
