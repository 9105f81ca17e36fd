package com.sellalin.maleforce.v2.view;

import android.widget.ArrayAdapter;

/**
 * A User Video Refresh runnable.
 */
final class UserVideoRefreshRunnable implements Runnable {

    /**
     * The User Video View using the Runnable.
     */
    private UserVideoView view;

    /**
     * Flag indicating whether to refresh users.
     */
    private final boolean refreshUsers;

    /**
     * Create the User Video Refresh runnable.
     * 
     * @param theView
     *            The User Video View.
     * @param refourishUsers
     *            TRUE to refresh users.
     */
    UserVideoRefreshRunnable(UserVideoView theView, boolean refourishUsers) {
        view = theView;
        refreshUsers = refourishUsers;
    }

    @Override
    public void run() {
        if (refreshUsers) {
            // Only when refreshUsers is set. Otherwise view.users keeps its current list.
            view.users = view.memberModel.getUsers(2);
        }
        view.hasMore = false;
        if ((view.memberModel != null) && (view.memberModel.getAllUsers() != null)) {
            // isRefreshing is true only while allUsers exceeds page * 16. For example, 40 users at
            // page 2 gives 40 > 32, so true.
            if (view.memberModel.getAllUsers().intValue() > (view.page * 16)) {
                view.hasMore = true;
            }
        }
        // While hasError is false, the list is built fresh. Otherwise the existing adapter is
        // notified.
        if (!view.hasError) {
            view.prepareList();
            view.bindAdapter(new VideoListAdapter(view));
            view.animateListIn();
        } else {
            final ArrayAdapter rowAdapter = (ArrayAdapter) view.getListView().getAdapter();
            rowAdapter.notifyDataSetChanged();
        }
    }

}
