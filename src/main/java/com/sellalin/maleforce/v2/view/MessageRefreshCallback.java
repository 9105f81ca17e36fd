package com.sellalin.maleforce.v2.view;

import android.content.Context;

import com.sellalin.maleforce.controller.MaleforceRequest;

final class MessageRefreshCallback extends MaleforceRequest {
    /**
     * The Message View using the Callback.
     */
    private MessageView view;

    /**
     * Create the Refresh Callback.
     * 
     * @param theView
     *            The Message View.
     * @param theContext
     *            The Application Context.
     */
    MessageRefreshCallback(MessageView theView, Context theContext) {
        super(theContext);
        view = theView;
    }

    @Override
    protected void onSuccess(final int result) {
        // Any nonzero result shows the downloaded history, fetches its photo thumbnails and
        // redraws the list. A 0 result leaves the list as it was.
        if (result != 0) {
                view.showHistory = true;
                view.loadThumbnails();
                view.refreshMessages();
        }
    }

}
