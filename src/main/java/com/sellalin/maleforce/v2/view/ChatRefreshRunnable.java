/*
 * Refreshes the chat screen after messages change. It decides whether more pages remain, swaps in
 * the model's messages, redraws the list and updates the membership banner.
 */
package com.sellalin.maleforce.v2.view;

final class ChatRefreshRunnable implements Runnable {
    
    private ChatView chatView;
    
    ChatRefreshRunnable(ChatView host) {
        chatView = host;
    }

    @Override
    public final void run() {
        chatView.loadingMore = false;
        // Pages hold 20 messages: with 45 messages and pageNumber 2, 45 > 40, so loadingMore
        // becomes true.
        if ((chatView.messagesModel != null) && (chatView.messagesModel.getAllMessages() != null) && (chatView.messagesModel.getAllMessages().intValue() > chatView.pageNumber * 20)) {
            chatView.loadingMore = true;
        }
        chatView.messages = chatView.messagesModel.getMessages();
        chatView.adapter.notifyDataSetChanged();
        ChatView.updateMembershipBanner(chatView);
    }
}
