package com.sellalin.maleforce.v2.view;

import android.view.View;

import com.sellalin.maleforce.model.MaleforceModel;

final class MessageSenderClickListener implements View.OnClickListener {

    /**
     * The Message View using the listener.
     */
    private MessageView view;

    /**
     * Create the Send Click Listener.
     * 
     * @param theView
     *            The Message View.
     */
    MessageSenderClickListener(MessageView theView) {
        view = theView;
    }

    @Override
    public void onClick(View v) {
        // A click opens view.user's profile with the shared messages model. The clicked View is
        // ignored.
        view.openMemberProfile(view.user, MaleforceModel.getModel().getMessagesModel());
    }
}
