/*
 * Reports a send failure for one message id to the compose view; the error text is read from the
 * handler when this runs, not when it is built.
 */
package com.sellalin.maleforce.v2.view;

/**
 * Pass the result to the compose message view
 */
final class ComposeMessageRunnable implements Runnable {
	private ComposeMessageTransactionHandler holder;
	private final int messageId;
	
	ComposeMessageRunnable(ComposeMessageTransactionHandler holder, int messageId) {
		this.holder = holder;
		this.messageId = messageId;
	}
	
	@Override
	public final void run() {
		ComposeMessageView.reportSendError(holder.view, messageId, holder.errorMessage);
	}
}
