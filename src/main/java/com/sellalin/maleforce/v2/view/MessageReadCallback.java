/*
 * MaleforceRequest subclass bound to a MessageView; its success handler updates shared model state
 * so the message list and the open message both reflect the read.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Context;

import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.model.MaleforceModel;

final class MessageReadCallback extends MaleforceRequest {

	private MessageView messageView;
	
	MessageReadCallback(final MessageView aView, final Context aContext) {
		super(aContext);
		
		messageView = aView;
	}

	/*
	 * A non-zero status marks the current message as read.
	 */
	@Override
	protected final void onSuccess(int aStatus) {
		if (aStatus != 0) {
			// The global messages model is flagged dirty first, then the current message of the
			// view's own messagesModel is set to 1; a zero status changes neither.
			MaleforceModel.getModel().getMessagesModel().setDirty(true);
	        messageView.messagesModel.getCurrentMessage().setRead(1);
		}
	}

}
