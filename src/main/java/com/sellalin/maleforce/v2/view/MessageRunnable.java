/*
 * Runnable that shows the profile's upgrade bar with the message it was given when it was built.
 */
package com.sellalin.maleforce.v2.view;

final class MessageRunnable
        implements Runnable {
    private UserProfileView view;

    private final CharSequence message;

    MessageRunnable(UserProfileView view, CharSequence message) {
        this.view = view;
        this.message = message;
    }

    public final void run() {
        this.view.setUpgradeBar(true, this.message);
    }
}
