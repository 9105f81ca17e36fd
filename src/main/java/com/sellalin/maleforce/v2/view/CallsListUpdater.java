/*
 * Picks the calls-from or calls-to list from the calls model according to showCallsFrom, stores it
 * in CallsView.calls and tells the list adapter its data changed.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.ArrayAdapter;

final class CallsListUpdater implements Runnable {
    private CallsView callsView;

    CallsListUpdater(CallsView owner) {
        callsView = owner;
    }

    public final void run() {
        ((CallsView) callsView).calls = ((CallsView) callsView).showCallsFrom
                ? callsView.callsModel.getCallsFrom() : callsView.callsModel.getCallsTo();

        // The adapter must be an ArrayAdapter; any other adapter type makes this cast throw
        // ClassCastException.
        final ArrayAdapter adapter = (ArrayAdapter) callsView.getListView().getAdapter();
        adapter.notifyDataSetChanged();
    }
}
