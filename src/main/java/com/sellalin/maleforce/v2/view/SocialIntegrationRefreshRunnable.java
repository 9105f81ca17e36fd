/*
 * Runnable that hides the progress bar and then calls updateViews on the social integration view.
 */
package com.sellalin.maleforce.v2.view;

final class SocialIntegrationRefreshRunnable implements Runnable {
    private SocialIntegrationView view;
    
    SocialIntegrationRefreshRunnable(SocialIntegrationView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.hideProgressBar();
        view.updateViews();
    }
}
