package com.sellalin.maleforce.v2.view;

/**
 * Runs BaseListView.access$300 on the owning list view, then updateList.
 */
final class BaseListRefreshRunnable implements Runnable {
    private BaseListView listView;

    BaseListRefreshRunnable(BaseListView owner) {
        listView = owner;
    }

    public final void run() {
        BaseListView.access$300(listView);
        listView.updateList();
    }
}
