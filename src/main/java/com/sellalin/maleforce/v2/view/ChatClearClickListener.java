/*
 * Click handler that clears the chat's load-failed state, updates the message list and then
 * reloads the inbox, in that order.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class ChatClearClickListener implements View.OnClickListener {
	private ChatMessageAdapter holder;
	
	ChatClearClickListener(ChatMessageAdapter holder) {
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View v) {
        ChatView.clearLoadFailed(holder.chatView);
        holder.chatView.updateMessageList();
        holder.chatView.loadInbox();
	}
}
