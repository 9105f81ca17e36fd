/*
 * Stores the new and all count attributes of the messages element in the MessagesModel that
 * MessagesListController chose.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;

final class MessagesCountHandler extends ElementHandler {
	
	private MessagesListController parent;
	

	MessagesCountHandler(MessagesListController parent, String strPath) {
		super(strPath);
		this.parent = parent;
		
	}
	
	@Override
	public final void onElementStart() {
		parent.messagesModel.setNewMessages(this.getIntAttribute("new"));
		parent.messagesModel.setAllMessages(this.getIntAttribute("all"));
	}

}
