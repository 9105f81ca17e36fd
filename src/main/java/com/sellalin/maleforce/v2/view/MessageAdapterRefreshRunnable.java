package com.sellalin.maleforce.v2.view;

import android.widget.ArrayAdapter;

/**
 * A Message Adapter Refresh Runnable.
 */
final class MessageAdapterRefreshRunnable implements Runnable {

    /**
     * The Message View using the Runnable.
     */
    private MessageView view;

    /**
     * Create the Message Adapter Refresh Runnable.
     * 
     * @param theView
     *            The Message View.
     */
    MessageAdapterRefreshRunnable(MessageView theView) {
        view = theView;
    }

    @Override
    public void run() {
        // The row list's adapter must be an ArrayAdapter. Notifying it redraws rows from its
        // backing list.
        final ArrayAdapter rowAdapter = (ArrayAdapter) view.getRowList().getAdapter();
        rowAdapter.notifyDataSetChanged();
    }

}
