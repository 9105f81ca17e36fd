/*
 * Switches the calls screen to the calls-from list, setting showCallsFrom before refreshCallList
 * so the rebuild sees the new choice.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class CallsFromClickListener implements View.OnClickListener {
    private CallsView callsView;

    CallsFromClickListener(CallsView owner) {
        callsView = owner;
    }

    public final void onClick(View v) {
        callsView.showCallsFrom = true;
        callsView.refreshCallList();
    }
}
