/*
 * Shows an error alert saying the page is blocked. Its unblock button gets a listener built from
 * this runnable and the unblock address.
 */
package com.sellalin.maleforce.v2.view;

import android.app.AlertDialog;

final class SplashUnblockRunnable implements Runnable {
    
    private final String url;
    final SplashView splashView;

    SplashUnblockRunnable(SplashView view, String unblockUrl) {
        splashView = view;
        url = unblockUrl;
    }

    @Override
    public final void run() {
        AlertDialog alert = new AlertDialog.Builder(splashView).create();
        alert.setTitle(R.string.error);
        alert.setMessage(splashView.getString(R.string.access_to_this_page_blocked));
        // -1 is the positive button slot, DialogInterface.BUTTON_POSITIVE.
        alert.setButton(-1, splashView.getString(R.string.unblock), new OpenUrlDialogListener(this, url));
        alert.show();
    }
}
