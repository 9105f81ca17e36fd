package com.sellalin.maleforce.v2.view;

import android.content.Context;

import com.sellalin.maleforce.controller.MaleforceRequest;

final class MessageReportCallback extends MaleforceRequest {

    final MessageView view;

    /**
     * Create the Message Report Callback.
     * 
     * @param theView
     *            The Message View.
     * @param theContext
     *            The App Context.
     */
    MessageReportCallback(MessageView theView, Context theContext) {
        super(theContext);
        view = theView;
    }

    @Override
    protected void onSuccess(final int status) {
        // Only status 1 shows the reported toast. Other statuses show nothing.
        if (status == 1) {
            view.runOnUiThread(new MessageReportedRunnable(this));
        }
    }
}
