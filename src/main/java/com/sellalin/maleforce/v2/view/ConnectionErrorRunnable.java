/*
 * Shows an error dialog saying the app could not connect, with one OK button wired to
 * ConnectionErrorDismissListener. It builds and shows a dialog, so it has to run on the UI thread
 * of a live activity.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.app.AlertDialog;

final class ConnectionErrorRunnable implements Runnable {

    private final Activity activity;

    ConnectionErrorRunnable(Activity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(activity.getResources().getText(R.string.error));
        alert.setMessage(activity.getResources().getText(R.string.unable_to_connect));
        alert.setPositiveButton(activity.getResources().getText(R.string.ok), new ConnectionErrorDismissListener(this));
        alert.show();
    }

}
