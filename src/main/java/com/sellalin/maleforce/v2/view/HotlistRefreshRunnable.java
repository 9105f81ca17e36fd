/*
 * Runnable that calls HotlistView.refreshList, for code that must run that refresh through a
 * Runnable.
 */
package com.sellalin.maleforce.v2.view;

final class HotlistRefreshRunnable
        implements Runnable {
    private HotlistView view;

    HotlistRefreshRunnable(HotlistView hotlistView) {
        this.view = hotlistView;
    }

    public final void run() {
        this.view.refreshList();
    }
}
