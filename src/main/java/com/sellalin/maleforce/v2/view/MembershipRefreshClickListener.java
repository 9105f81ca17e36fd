package com.sellalin.maleforce.v2.view;

import android.view.View;

/**
 * The Membership Refresh Click Listener.
 */
final class MembershipRefreshClickListener implements View.OnClickListener {

    /**
     * The Membership Account View using the listener.
     */
    private MembershipAccountView view;

    /**
     * Create the Membership Refresh Click Listener.
     * 
     * @param theView
     *            The Membership Account View.
     */
    MembershipRefreshClickListener(MembershipAccountView theView) {
        view = theView;
    }

    @Override
    public void onClick(View v) {
        // A tap only calls confirmCancelMembership on the view. The clicked View argument is ignored.
        view.confirmCancelMembership();
    }

}
