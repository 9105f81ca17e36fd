/*
 * Marks the user as no longer new in the shared model, then shows the direct-connect prompt on the
 * given profile view.
 */
package com.sellalin.maleforce.v2.view;

import com.sellalin.maleforce.model.MaleforceModel;

final class NewUserRunnable
        implements Runnable {
    private UserProfileView view;

    NewUserRunnable(UserProfileView view) {
        this.view = view;
    }

    public final void run() {
        // Clearing the flag first means the prompt cannot be triggered again by a later new-user
        // check.
        MaleforceModel.getModel().setNewUser(false);
        UserProfileView.showDirectConnectPrompt(view);
    }
}
