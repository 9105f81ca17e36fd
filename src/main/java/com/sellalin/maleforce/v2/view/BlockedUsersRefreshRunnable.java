/*
 * Posted when the blocked-users data is ready, and fills the view with it. If the shared
 * BlockedUsersModel has blocked users, it copies them into the view and works out whether more
 * pages remain. It then either binds a new adapter or tells the existing adapter to redraw. If
 * there are no blocked users, it hides the list and shows the how-to panel with block instructions
 * instead.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellalin.maleforce.model.BlockedUsersModel;

final class BlockedUsersRefreshRunnable implements Runnable {

    /**
     * The Blocked Update View using the Runnable.
     */
    private UserBlockedView view;

    /**
     * Create the Blocked Users Refresh Runnable.
     * 
     * @param theView
     *            The Blocked Update View.
     */
    BlockedUsersRefreshRunnable(UserBlockedView theView) {
        view = theView;
    }

    @Override
    public void run() {
        if (BlockedUsersModel.getInstance().hasBlockedUsers()) {
            view.blockedUsers = BlockedUsersModel.getInstance().getBlockedUsers();
            view.isRefreshing = false;
            // Twenty rows per page: on page 2 the limit is 40, so 45 blocked users sets
            // isRefreshing true while 40 leaves it false.
            if (BlockedUsersModel.getInstance().getAllBlocked() > (view.page * 20)) {
                view.isRefreshing = true;
            }
            // hasError acts as a bound-once flag here: the first run binds the adapter and sets
            // it, and later runs only redraw the adapter already on the list.
            if (!view.hasError) {
                view.hasError = true;
                view.bindAdapter(new BlockedUserAdapter(view));
                view.animateListIn();
            } else {
                // This cast assumes an earlier run bound an ArrayAdapter to the list.
                final ArrayAdapter rowAdapter = (ArrayAdapter) view.getListView().getAdapter();
                rowAdapter.notifyDataSetChanged();
            }
        } else {
            ((RelativeLayout) view.findViewById(R.id.how_to_holder)).setVisibility(View.VISIBLE);
            view.getListView().setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.how_to_title)).setText(view
                    .getString(R.string.block_user_top_text));
            ((TextView) view.findViewById(R.id.how_to_info)).setText(view
                    .getString(R.string.block_unblock_instruction));
        }

    }

}
