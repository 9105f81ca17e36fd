/*
 * Records tab 0 in the shared static MaleforceView.selectedTab before telling the view, so the
 * view already sees the new value.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class TabZeroClickListener implements View.OnClickListener {

    private BaseView view;

    TabZeroClickListener(BaseView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        MaleforceView.selectedTab = 0;
        view.onSubnavSelected(0);
    }

}
