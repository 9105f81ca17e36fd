package com.sellalin.maleforce.v2.view;

import android.widget.Toast;

/**
 * A Membership Error Runnable.
 */
final class MembershipErrorRunnable implements Runnable {
    
    /**
     * The Membership Account View using the Callback.
     */
    private MembershipAccountView view;

    /**
     * Create the Membership Error Runnable.
     * @param theView The Membership Account View.
     */
    MembershipErrorRunnable(MembershipAccountView theView) {
        view = theView;
    }

    @Override
    public void run() {
        // Shows the generic error string as a short toast. No detail of the failure reaches here.
        view.showToast(view.getString(R.string.error), Toast.LENGTH_SHORT);
    }

}
