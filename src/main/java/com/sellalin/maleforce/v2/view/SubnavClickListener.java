/*
 * Handles a subnav click for a BaseView by marking the tapped Button as on and passing its id to
 * onSubnavTabSelected.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.widget.Button;

final class SubnavClickListener implements View.OnClickListener {

    private BaseView view;

    SubnavClickListener(BaseView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        Button button = (Button) v;
        button.setBackgroundResource(R.drawable.subnav_btn_on);
        view.onSubnavTabSelected(v.getId());
    }

}
