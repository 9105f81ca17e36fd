/*
 * Shows a short toast with the user_blocked text on the member profile callback's view, reading
 * that view through the callback each time it runs.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.Toast;

final class UserBlockedToastRunnable implements Runnable {

    private MemberProfileRequestCallback host;

    UserBlockedToastRunnable(MemberProfileRequestCallback holder) {
        this.host = holder;
    }

    @Override
    public final void run() {
        host.view.showToast(host.view.getString(R.string.user_blocked), Toast.LENGTH_SHORT);
    }

}
