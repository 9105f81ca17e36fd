/*
 * Opens the view named DirectConnectView for a result from the chat voicemail screen, passing 33
 * with the request.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class DirectConnectClickListener implements View.OnClickListener {

    private ChatVoicemailView view;

    DirectConnectClickListener(ChatVoicemailView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.openViewByNameForResult("DirectConnectView", 33);
    }

}
