/*
 * Submit button for the text edit screen; it hands all the work to the view's submitText.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;

final class EditTextClickListener implements View.OnClickListener {

    private EditTextView view;

    EditTextClickListener(EditTextView editTextView) {
        this.view = editTextView;
    }

    public final void onClick(View clicked) {
        this.view.submitText();
    }
}
