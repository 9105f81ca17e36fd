/*
 * Holds a chat view reference and does nothing when run.
 */
package com.sellalin.maleforce.v2.view;

final class ChatEmptyRunnable implements Runnable {
    
    private ChatView chatView;
    
    ChatEmptyRunnable(ChatView host) {
        chatView = host;
    }

    @Override
    public final void run() {
    }
}
