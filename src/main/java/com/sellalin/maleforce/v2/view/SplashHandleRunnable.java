/*
 * When run, calls the splash screen's loadNasConfig step, so that step can be posted as a
 * Runnable.
 */
package com.sellalin.maleforce.v2.view;

final class SplashHandleRunnable implements Runnable {
    
    private SplashView splashView;

    SplashHandleRunnable(SplashView view) {
        splashView = view;
    }

    @Override
    public final void run() {
        splashView.loadNasConfig();
    }
}
