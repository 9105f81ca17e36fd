package com.sellalin.maleforce.v2.view;

import android.view.View;

/**
 * Message view button listener
 */
final class MessageViewClickListener implements View.OnClickListener {
	private MessageView messageView;
	
	MessageViewClickListener(MessageView messageView) {
		this.messageView = messageView;
	}

	@Override
	public final void onClick(View view) {
		// Every click is passed to MessageView.onAttachmentClicked, whichever view was clicked.
		messageView.onAttachmentClicked();
	}
}
