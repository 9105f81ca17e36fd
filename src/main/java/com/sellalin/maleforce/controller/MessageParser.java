/*
 * Parses one message element into a MessageModel. The start callback creates it with the id, date
 * and guest flag, and the nested user and body handlers fill in the sender and text. The end
 * callback appends it to the owner's messages model and clears the reference.
 */
package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.MessageModel;
import com.sellalin.maleforce.model.UserModel;

final class MessageParser extends ElementHandler implements UserCallback 
{
	private MessagesController owner;
	MessageModel message = null;
	
	public MessageParser (MessagesController owner)
	{
		super ("message");

		this.owner = owner;

		addChild (new UserController (this));
		addChild (new ReplyBodyHandler(this, "body"));
	}

	@Override
	public final void onElementStart()
	{
		message = new MessageModel();
		message.setId(getLongAttribute("message_id"));
		message.setDate(getDateAttribute("date"));
		message.setGuest(getIntAttribute("mfuser"));
		
		String logMsg = "" + message.getGuest();
	}

	@Override
	public final void onElementEnd()
	{
		owner.messagesModel.addMessage(message);
		message = null;
	}

	@Override
	public final void onUserLoaded(UserModel model)
	{
		message.setUser(model);
	}
}
