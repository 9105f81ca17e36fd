/*
 * Tells the chat list's adapter that its data changed so the list redraws. The adapter must be an
 * ArrayAdapter or the cast throws.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.ArrayAdapter;

final class ChatListRefreshRunnable implements Runnable {
    
    private ChatView chatView;
    
    ChatListRefreshRunnable(ChatView host) {
        chatView = host;
    }

    @Override
    public final void run() {
        ((ArrayAdapter)chatView.getListView().getAdapter()).notifyDataSetChanged();
    }
}
