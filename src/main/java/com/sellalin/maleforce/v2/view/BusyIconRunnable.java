/*
 * Shows the map view's busy_icon progress bar when built with busy true, and sets it to GONE when
 * false, each time it runs.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.widget.ProgressBar;

final class BusyIconRunnable implements Runnable {
    private BaseMapView mapView;
    private final boolean busy;

    BusyIconRunnable(BaseMapView owner, boolean busy) {
        mapView = owner;
        this.busy = busy;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden bar takes no layout space.
     */
    public final void run() {
        ((ProgressBar) mapView.findViewById(R.id.busy_icon)).setVisibility(busy ? View.VISIBLE : View.GONE);
    }
}
