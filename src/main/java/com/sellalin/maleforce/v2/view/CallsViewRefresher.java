/*
 * Makes the calls list redraw from its current data by notifying its ArrayAdapter, without
 * choosing again between the from and to lists.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.ArrayAdapter;

final class CallsViewRefresher implements Runnable {
    private CallsView callsView;

    CallsViewRefresher(CallsView owner) {
        callsView = owner;
    }

    public final void run() {
        final ArrayAdapter adapter = (ArrayAdapter) callsView.getListView().getAdapter();
        adapter.notifyDataSetChanged();
    }
}
