/*
 * Reports the outcome of a place submission through showSubmitResult on every call to onSuccess.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Context;

import com.sellalin.maleforce.controller.MaleforceRequest;

final class PlacesSubmitTask extends MaleforceRequest {

    private PlacesAddPlaceView view;

    PlacesSubmitTask(PlacesAddPlaceView placesAddPlaceView, Context context) {
        super(context);
        view = placesAddPlaceView;
    }

    @Override
    protected final void onSuccess(int result) {
        // Result 1 passes true; otherwise the server message is shown if it is non-empty, or else
        // a fixed text, both with false. For example, result 0 with a null message shows "Failed
        // to submit".
        if (result == 1) {
            PlacesAddPlaceView.showSubmitResult(view, super.errorMessage, true);
        } else if (super.errorMessage != null && super.errorMessage.length() > 0) {
            PlacesAddPlaceView.showSubmitResult(view, super.errorMessage, false);
        } else {
            PlacesAddPlaceView.showSubmitResult(view, "Failed to submit", false);
        }
    }
}
