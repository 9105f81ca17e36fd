package com.sellalin.maleforce.v2.view;

import android.content.Context;

import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.model.MaleforceModel;

final class MessageFinishCallback extends MaleforceRequest {
    /**
     * The Message View using the Callback.
     */
    private MessageView view;

    /**
     * Create the Finish Callback.
     * 
     * @param theView
     *            The Message View.
     * @param theContext
     *            The Application Context.
     */
    MessageFinishCallback(MessageView theView, Context theContext) {
        super(theContext);
        view = theView;
    }

    @Override
    protected void onSuccess(final int result) {
        // Result 1 marks the messages model dirty. The view finishes whatever the result, so a
        // failed request still closes the screen.
        if (result == 1) {
            MaleforceModel.getModel().getMessagesModel().setDirty(true);
        }
        view.finish();
    }

}
