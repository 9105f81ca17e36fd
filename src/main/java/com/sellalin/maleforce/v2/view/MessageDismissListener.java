package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class MessageDismissListener implements DialogInterface.OnDismissListener {

    /**
     * The Message View using the listener.
     */
    private MessageView view;
    
    /**
     * The Dismiss Action.
     */
    private final int dismissAction;
    
    /**
     * Create the Message Dismiss Listener.
     * @param theView The Message View.
     * @param action The Dismiss Action.
     */
    MessageDismissListener(MessageView theView, int action) {
        view = theView;
        dismissAction = action;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only action 1 closes the message screen on dismiss. Any other value leaves it open.
        if (dismissAction == 1) {
            view.finish();
        }
    }
}
