/*
 * Upgrade button on the hotlist; it opens UpgradeMembershipView with request code 35, which the
 * hotlist's result handling receives.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class UpgradeClickListener
        implements View.OnClickListener {

    private HotlistView view;

    UpgradeClickListener(HotlistView hotlistView) {
        this.view = hotlistView;
    }

    public final void onClick(View clicked) {
        this.view.openActivityForResult(UpgradeMembershipView.class, 35);
    }
}
