/*
 * Switches the calls screen to the calls-to list, clearing showCallsFrom before refreshCallList so
 * the rebuild sees the new choice.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class CallsToClickListener implements View.OnClickListener {
    private CallsView callsView;

    CallsToClickListener(CallsView owner) {
        callsView = owner;
    }

    public final void onClick(View v) {
        callsView.showCallsFrom = false;
        callsView.refreshCallList();
    }
}
