package com.sellalin.maleforce.v2.view;

import android.widget.Toast;

final class UserBlockedToastRunnable implements Runnable {

    private HostViewHolder host;

    UserBlockedToastRunnable(HostViewHolder holder) {
        this.host = holder;
    }

    @Override
    public final void run() {
        host.hostView.showToast(host.hostView.getString(R.string.user_blocked), Toast.LENGTH_SHORT);
    }

}
