/*
 * Runnable that hides the progress bar and then calls updateViews on the social integration view,
 * the same steps as SocialIntegrationRefreshRunnable.
 */
package com.sellalin.maleforce.v2.view;

final class SocialIntegrationSyncRunnable implements Runnable {
    private SocialIntegrationView view;
    
    SocialIntegrationSyncRunnable(SocialIntegrationView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.hideProgressBar();
        view.updateViews();
    }
}
