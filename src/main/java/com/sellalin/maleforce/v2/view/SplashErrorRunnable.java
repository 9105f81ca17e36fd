/*
 * Shows the splash screen's network error confirmation dialog under id 16, with retry and close
 * buttons and the unable-to-connect message.
 */
package com.sellalin.maleforce.v2.view;

final class SplashErrorRunnable implements Runnable {
    
    private SplashView splashView;

    SplashErrorRunnable(SplashView view) {
        splashView = view;
    }

    @Override
    public final void run() {
        splashView.showConfirmDialog(16, splashView.getString(R.string.network_error), splashView.getString(R.string.unable_to_connect), 
        		splashView.getString(R.string.retry), splashView.getString(R.string.close));
    }
}
