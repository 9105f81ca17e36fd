/*
 * Retries the shouts list by clearing the load-failed state, refreshing the rows and then loading
 * data again, in that order.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class UserShoutsClickListener implements View.OnClickListener {

    private ShoutsRowAdapter host;

    UserShoutsClickListener(ShoutsRowAdapter userShoutsHolder) {
        this.host = userShoutsHolder;
    }

    @Override
    public final void onClick(View v) {
        host.shoutsView.clearLoadFailed();
        host.shoutsView.refreshRows();
        host.shoutsView.loadData();
    }

}
