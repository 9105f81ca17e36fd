/*
 * Tells the hotlist's list adapter that its data changed, so the visible rows are redrawn. The
 * cast requires that adapter to be an ArrayAdapter.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.ArrayAdapter;

final class HotlistAdapterRefreshRunnable
        implements Runnable {
    private HotlistView view;

    HotlistAdapterRefreshRunnable(HotlistView hotlistView) {
        this.view = hotlistView;
    }

    public final void run() {
        ((ArrayAdapter) this.view.getListView().getAdapter()).notifyDataSetChanged();
    }
}
