/*
 * Shows an alert with the given message and an OK button on the add-place view. The dismiss flag
 * is handed to the dismiss listener and is not used here. The view field is package-visible, so
 * other classes in this package can read it.
 */
package com.sellalin.maleforce.v2.view;

import android.app.AlertDialog;

final class PlacesMessageRunnable implements Runnable {

    private final String message;
    private final boolean dismissFlag;
    final PlacesAddPlaceView view;

    PlacesMessageRunnable(PlacesAddPlaceView view, String message, boolean dismiss) {
        this.view = view;
        this.message = message;
        this.dismissFlag = dismiss;
    }

    @Override
    public final void run() {
        AlertDialog alert = new AlertDialog.Builder(view).create();

        alert.setMessage(message);

        alert.setButton(view.getResources().getText(R.string.ok), new PlayDismissClickListener(this));

        alert.setOnDismissListener(new PlaceAddDismissListener(this, dismissFlag));

        alert.show();
    }

}
