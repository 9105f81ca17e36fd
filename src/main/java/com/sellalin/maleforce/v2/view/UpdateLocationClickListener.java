/*
 * Opens the view named UpdateLocationView for a result from the add-place screen, passing 27 with
 * the request.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class UpdateLocationClickListener implements View.OnClickListener {

    private PlacesAddPlaceView view;

    UpdateLocationClickListener(PlacesAddPlaceView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.openViewByNameForResult("UpdateLocationView", 27);
    }

}
