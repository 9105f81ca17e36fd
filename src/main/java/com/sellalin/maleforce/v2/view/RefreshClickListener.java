/*
 * Calls openPremiumInfo on the held view when clicked and does nothing else.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

    private BaseView view;

    RefreshClickListener(BaseView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.openPremiumInfo();
    }

}
