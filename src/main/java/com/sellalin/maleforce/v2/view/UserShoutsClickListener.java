package com.sellalin.maleforce.v2.view;

import android.view.View;

final class UserShoutsClickListener implements View.OnClickListener {

    private UserShoutsHolder host;

    UserShoutsClickListener(UserShoutsHolder userShoutsHolder) {
        this.host = userShoutsHolder;
    }

    @Override
    public final void onClick(View v) {
        UserShoutsView.access$1200(host.shoutsView);
        UserShoutsView.access$1600(host.shoutsView);
        host.shoutsView.loadData();
    }

}
