/*
 * Handles a subnav click for any activity by showing the tapped button as on and letting
 * BaseView.onSubnavClicked act on the button's id. The tapped view must be a Button or the cast
 * fails.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

final class SubnavActivityClickListener implements View.OnClickListener {

    private final Activity activity;

    SubnavActivityClickListener(Activity view) {
        this.activity = view;
    }

    @Override
    public final void onClick(View v) {
        Button button = (Button) v;
        button.setBackgroundResource(R.drawable.subnav_btn_on);
        BaseView.onSubnavClicked(activity, v.getId());
    }

}
