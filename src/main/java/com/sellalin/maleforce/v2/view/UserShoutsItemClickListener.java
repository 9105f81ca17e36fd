/*
 * Passes the tapped view, the user at the stored position and the member model to onUserSelected.
 * The position is read at click time, so the users list must still hold that index.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

import com.sellalin.maleforce.model.UserModel;

final class UserShoutsItemClickListener implements View.OnClickListener {

    private final int position;
    private ShoutsRowAdapter host;

    UserShoutsItemClickListener(ShoutsRowAdapter holder, int pos) {
        this.host = holder;
        this.position = pos;
    }

    @Override
    public final void onClick(View v) {
        host.shoutsView.onUserSelected(v, (UserModel) host.shoutsView.users.get(position), host.shoutsView.memberModel);
    }

}
