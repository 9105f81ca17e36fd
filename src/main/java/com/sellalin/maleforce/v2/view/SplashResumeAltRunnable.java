/*
 * Calls the splash screen's onStartUp whenever this runnable is executed.
 */
package com.sellalin.maleforce.v2.view;

final class SplashResumeAltRunnable implements Runnable {

    private SplashView splashView;

    SplashResumeAltRunnable(SplashView view) {
        splashView = view;
    }

    @Override
    public final void run() {
        splashView.onStartUp();
    }
}
