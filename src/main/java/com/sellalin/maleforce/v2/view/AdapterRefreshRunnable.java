/*
 * Tells the chat voicemail list's adapter that its data changed so the list redraws; the adapter
 * must be an ArrayAdapter or the cast fails.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.ArrayAdapter;

final class AdapterRefreshRunnable implements Runnable {

    private ChatVoicemailView view;

    AdapterRefreshRunnable(ChatVoicemailView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ((ArrayAdapter) view.getListView().getAdapter()).notifyDataSetChanged();
    }

}
