package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class MessageActionClickListener implements DialogInterface.OnClickListener {

    /**
     * The Message View using the listener.
     */
    private MessageView view;
    
    /**
     * The options array.
     */
    private final String[] options;
    
    /**
     * The action choices.
     */
    private final String first;
    private final String second;
    
    /**
     * Create the Message Action Click Listener.
     */
    MessageActionClickListener(MessageView theView, String[] theOptions, String firstAction, String secondAction) {
        view = theView;
        options = theOptions;
        first = firstAction;
        second = secondAction;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes options, and the label is compared case-insensitively to first, then
        // second. A label matching neither does nothing. If both are equal, first wins.
        if (options[which].equalsIgnoreCase(first)) {
            view.handleFirstAction();
        } else if (options[which].equalsIgnoreCase(second)) {
            view.handleSecondAction();
        }
    }
}
