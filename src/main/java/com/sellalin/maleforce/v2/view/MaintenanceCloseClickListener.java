/*
 * Close button for the maintenance screen; it only finishes the activity, with no result set.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class MaintenanceCloseClickListener
        implements View.OnClickListener {
    private MaintenanceView view;

    MaintenanceCloseClickListener(MaintenanceView maintenanceView) {
        this.view = maintenanceView;
    }

    public final void onClick(View clicked) {
        this.view.finish();
    }
}
