/*
 * When the watched view gains focus, sets the add-shout window's soft input mode so the keyboard
 * is shown; losing focus changes nothing.
 */
package com.sellalin.maleforce.v2.view;

import android.view.View;
import android.view.WindowManager;

final class SoftInputFocusListener implements View.OnFocusChangeListener {

	private AddShoutView addShoutView;
	
	SoftInputFocusListener(AddShoutView addShoutView) {
		
		this.addShoutView = addShoutView;
	}
	
	public void onFocusChange(View v, boolean hasFocus) {
		
		if (hasFocus) {

			addShoutView.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
	}
	
}
