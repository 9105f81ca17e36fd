/*
 * Runnable that starts a hotlist load with the flag false, which makes HotlistLoadTask show its
 * offline path for cached data.
 */
package com.sellalin.maleforce.v2.view;

final class HotlistUpdateRunnable
        implements Runnable {
    private HotlistView view;

    HotlistUpdateRunnable(HotlistView hotlistView) {
        this.view = hotlistView;
    }

    public final void run() {
        view.loadHotlist(false);
    }
}
