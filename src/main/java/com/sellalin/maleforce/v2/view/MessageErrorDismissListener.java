package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;

final class MessageErrorDismissListener implements DialogInterface.OnClickListener {

    /**
     * The Message View using the listener.
     */
    private MessageView view;

    /**
     * Create the Dismiss Click Listener.
     * 
     * @param theView
     *            The Message View.
     */
    MessageErrorDismissListener(MessageView theView) {
        view = theView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses the dialog. The stored view is not used by this listener.
        dialog.dismiss();
    }

}
