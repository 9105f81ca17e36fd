package com.sellalin.maleforce.v2.view;

/**
 * Runnable form of showMembershipDetails, for callers that post work rather than call the view.
 */
final class MembershipRefreshRunnable implements Runnable {

    /**
     * The Membership Account View using the Runnable.
     */
    private MembershipAccountView view;

    /**
     * Create the Membership Refresh Runnable.
     * 
     * @param theView
     *            The Membership Account View.
     */
    MembershipRefreshRunnable(MembershipAccountView theView) {
        view = theView;
    }

    @Override
    public void run() {
        view.showMembershipDetails();
    }

}
