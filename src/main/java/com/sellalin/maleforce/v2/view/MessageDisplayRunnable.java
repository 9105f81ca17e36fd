/*
 * Reports a failed message send to the view, for the item at the index given when this was built.
 */
package com.sellalin.maleforce.v2.view;

final class MessageDisplayRunnable
        implements Runnable {
    private MessageTransactionCallback task;
    private final int index;

    MessageDisplayRunnable(MessageTransactionCallback callback, int index) {
        this.task = callback;
        this.index = index;
    }

    /**
     * Reads the callback's errorMessage when run, not when constructed.
     */
    public final void run() {
        this.task.view.showSendError(this.index, this.task.errorMessage);
    }
}
