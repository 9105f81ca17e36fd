/*
 * Handler whose every message, whatever its contents, makes the message view call sendMessage.
 */
package com.sellalin.maleforce.v2.view;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler
        extends Handler {
    private MessageView view;

    RefreshHandler(MessageView messageView) {
        this.view = messageView;
    }

    public final void handleMessage(Message msg) {
        this.view.sendMessage();
    }
}
