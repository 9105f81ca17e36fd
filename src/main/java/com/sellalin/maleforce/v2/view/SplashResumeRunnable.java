/*
 * Calls the splash screen's onStartUp when run, the same as the alternate resume runnable.
 */
package com.sellalin.maleforce.v2.view;

final class SplashResumeRunnable implements Runnable {

    private SplashView splashView;

    SplashResumeRunnable(SplashView view) {
        splashView = view;
    }

    @Override
    public final void run() {
        splashView.onStartUp();
    }
}
