/*
 * Updates the voice users list, optionally reloading users, and decides whether more pages exist
 * before building or refreshing the list.
 */
package com.sellalin.maleforce.v2.view;

import android.widget.ArrayAdapter;

final class UserVoiceRefreshRunnable implements Runnable {

    private final boolean refresh;
    private UserVoiceView view;

    UserVoiceRefreshRunnable(UserVoiceView u, boolean z) {
        this.view = u;
        this.refresh = z;
    }

    @Override
    public final void run() {
        if (refresh) {
            view.users = view.memberModel.getUsers(3);
        }
        view.hasMore = false;
        // More pages exist when the total exceeds the pages loaded times 16; for example, page 2
        // with 40 users gives 40 > 32, so hasMore is true.
        if ((view.memberModel != null) && (view.memberModel.getAllUsers() != null) && (view.memberModel.getAllUsers().intValue() > view.currentPage * 16)) {
            view.hasMore = true;
        }

        // The first run builds the list and binds a new adapter; later runs only notify the
        // existing ArrayAdapter.
        if (!view.listInitialized) {
            view.initList();

            view.bindAdapter(new UserVoiceAdapter(view));
            view.animateListIn();
        } else {
            ((ArrayAdapter) view.getListView().getAdapter()).notifyDataSetChanged();
        }
    }

}
