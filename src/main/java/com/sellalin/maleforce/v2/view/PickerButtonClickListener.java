/*
 * Confirms or cancels the number picker depending on which button was tapped.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.view.View;

import com.sellalin.maleforce.R;

/**
 * Number picker button listener
 */
final class PickerButtonClickListener implements android.view.View.OnClickListener {
	private NumberPickerView picker;
	
	PickerButtonClickListener(NumberPickerView picker) {
		this.picker = picker;
	}

	@Override
	public final void onClick(View view) {
		// Only the box_ok button returns the picked value; any other button id cancels with
		// RESULT_CANCELED and closes the picker.
		if (view.getId() == R.id.box_ok) {
			picker.returnResult();
		} else {
			picker.setResult(Activity.RESULT_CANCELED);
			picker.finish();
		}
	}
}
