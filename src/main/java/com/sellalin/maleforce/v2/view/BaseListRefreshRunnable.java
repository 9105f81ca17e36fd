package com.sellalin.maleforce.v2.view;

/**
 * Tells the owning list view it is idle once its rows were animated in, so it can refresh them.
 */
final class BaseListRefreshRunnable implements Runnable {
    private BaseListView listView;

    BaseListRefreshRunnable(BaseListView owner) {
        listView = owner;
    }

    public final void run() {
        listView.onListIdle();
    }
}
