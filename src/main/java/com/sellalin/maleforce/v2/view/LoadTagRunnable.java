/*
 * Runnable that shows the profile view's premium bar, passing true, false and the target string
 * given when it was built.
 */
package com.sellalin.maleforce.v2.view;

final class LoadTagRunnable
        implements Runnable {
    private UserProfileView view;
    private final String target;

    LoadTagRunnable(UserProfileView userProfileView, String target) {
        this.view = userProfileView;
        this.target = target;
    }

    public final void run() {
        this.view.setPremiumBar(true, false, this.target);
    }
}
