/*
 * Hands a submit tap to PlacesAddPlaceView.checkLocationAndSubmit with the held view, keeping no
 * other state.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class AddPlaceSubmitClickListener implements View.OnClickListener {

    private PlacesAddPlaceView view;

    AddPlaceSubmitClickListener(PlacesAddPlaceView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        PlacesAddPlaceView.checkLocationAndSubmit(view);
    }

}
