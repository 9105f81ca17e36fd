/*
 * Runs the location search dialog for the add-place screen. A chosen location is copied into the
 * view and its text fields and submitted at once. Each query is recorded in the saved autocomplete
 * history.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.widget.EditText;

import com.sellalin.maleforce.model.AutoCompleteModel;
import com.sellalin.maleforce.model.LocationModel;

import java.util.List;

final class PlacesLocationSearchListener extends LocationSearchDialog {

    private final EditText cityField;
    private PlacesAddPlaceView view;
    private final EditText titleField;

    PlacesLocationSearchListener(PlacesAddPlaceView view, Activity activity, String query, List history, EditText titleEditText, EditText cityEditText) {
        super(activity, query, history, true);
        this.view = view;
        titleField = titleEditText;
        cityField = cityEditText;
    }

    @Override
    public final void onLocationChosen(LocationModel location) {
        // A location without both latitude and longitude is ignored, so nothing is filled in or
        // submitted.
        if ((location.getLatitude() != null) && (location.getLongitude() != null)) {
            view.location = location;
            // The title field gets the address and the city field gets the postcode.
            titleField.setText(view.location.getAddress());
            cityField.setText(view.location.getPostcode());
            view.submitVenue();
        }
    }

    @Override
    public final void onLocationQueried(String query, boolean dismissFlag) {
        // Loads, updates and saves the autocomplete model in that order; without the save, the new
        // entry would be lost.
        AutoCompleteModel autoComplete = BaseView.loadAutoComplete(view);
        autoComplete.setLastSearchNational(dismissFlag);
        autoComplete.addLocationEntered(query);
        BaseView.saveAutoComplete(view, autoComplete);
    }

}
