package com.sellalin.maleforce.v2.view;

import android.content.Context;

import com.sellalin.maleforce.controller.MaleforceRequest;

final class MessageTransactionCallback extends MaleforceRequest {

    final MessageView view;

    /**
     * Create the Message Transaction Callback.
     * 
     * @param theView
     *            The Message View.
     * @param theContext
     *            The App Context.
     */
    MessageTransactionCallback(MessageView theView, Context theContext) {
        super(theContext);
        view = theView;
    }

    @Override
    protected void onSuccess(final int errorCode) {
        StringBuilder sb = new StringBuilder();
        sb.append("handleTransactionCompleted() ").append(errorCode);
        // The error code is handed unchanged to MessageDisplayRunnable, which runOnUiThread runs
        // on the UI thread.
        view.runOnUiThread(new MessageDisplayRunnable(this, errorCode));
    }

}
