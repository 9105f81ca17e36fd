/*
 * Cancel button for the text edit screen: it reports RESULT_CANCELED to the caller and closes the
 * activity without submitting anything.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    private EditTextView view;

    CancelClickListener(EditTextView editTextView) {
        this.view = editTextView;
    }

    public final void onClick(View clicked) {
        this.view.setResult(Activity.RESULT_CANCELED);
        this.view.finish();
    }
}
