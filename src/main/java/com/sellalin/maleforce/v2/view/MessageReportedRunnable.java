package com.sellalin.maleforce.v2.view;

import android.widget.Toast;

final class MessageReportedRunnable implements Runnable {

    /**
     * The Message Report Callback using the runnable.
     */
    private MessageReportCallback parent;

    /**
     * Create the Message Reported Runnable.
     * 
     * @param theCallback
     *            The Message Report Callback.
     */
    MessageReportedRunnable(MessageReportCallback theCallback) {
        parent = theCallback;
    }

    @Override
    public void run() {
        // Reaches the view through the report callback that created this runnable.
        parent.view.showToast(parent.view.getString(R.string.user_reported), Toast.LENGTH_SHORT);
    }
}
