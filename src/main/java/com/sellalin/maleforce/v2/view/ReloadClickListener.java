/*
 * Calls openUpgradeMembership on the held view when clicked and does nothing else.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {

    private BaseView view;

    ReloadClickListener(BaseView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.openUpgradeMembership();
    }

}
