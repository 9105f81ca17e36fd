/*
 * Parses one message element of a list into a MessageModel that the message field holds while the
 * element is open. Nested user, body and attachment handlers fill that model through this parser.
 * When the element ends, the model goes into the list controller's messages model unless a message
 * with the same id is already there, so duplicates keep the first copy.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.MessageModel;
import com.sellalin.maleforce.model.UserModel;

final class ListedMessageParser extends ElementHandler implements UserCallback {

	private MessagesListController parent;

	MessageModel message = null;


	/**
	 * Constructor takes the message parser that populates the list of
	 * messages.
	 *
	 * @param parent the messages model handler
	 */
	public ListedMessageParser(final MessagesListController parent) {
		super("message");
		this.parent = parent;
		addChild(new UserController(this));
		ElementHandler body = new MessageBodyHandler(this, "body");
		// Attachment elements are only handled when they are nested inside an attachments element.
		ElementHandler attachments = new ElementHandler("attachments");
		attachments.addChild(new AttachmentHandler(this, "attachment"));
		addChild(attachments);
		addChild(body);
	}

	@Override
	public final void onElementStart() {
		message = new MessageModel();
		message.setId(this.getLongAttribute("id"));
		message.setRead(this.getIntAttribute("read"));
		message.setSubject(this.getAttribute("subject"));
		message.setDate(this.getDateAttribute("date"));
		message.setFrom(this.getAttribute("from"));
	}

	@Override
	public final void onElementEnd() {

		if (parent.messagesModel.getMessage(message.getId()) == null) {
			parent.messagesModel.addMessage(message);
		}

		// Cleared so that the next message element gets a fresh model from onElementStart.
		message = null;
	}

	@Override
	public final void onUserLoaded(final UserModel user) {
		message.setUser(user);
	}


}
