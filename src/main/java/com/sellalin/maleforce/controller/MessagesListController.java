/*
 * Parses a message list into one of two models: the messages page model when forMessagesPage is
 * true, otherwise the current message model.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.MessagesModel;

public final class MessagesListController extends DataParser {

	MessagesModel messagesModel = null;
	
	public MessagesListController(boolean forMessagesPage) {
		super(forMessagesPage ? MaleforceModel.getModel().getMessagesModel() : MaleforceModel.getModel().getCurrentMessageModel());
		// dataModel is the model passed to the DataParser constructor, cast back so child handlers
		// can reach MessagesModel methods through this field.
		messagesModel = (MessagesModel) dataModel;
		
		ElementHandler messagesHandler = new MessagesCountHandler(this, "messages");
		messagesHandler.addChild(new ListedMessageParser(this));
		
		this.addChild(messagesHandler);
	}

	@Override
	public final void onElementStart() {
		// Only the superclass start runs; unlike MessagesController, the model is not reset here.
		super.onElementStart();
	}

}
