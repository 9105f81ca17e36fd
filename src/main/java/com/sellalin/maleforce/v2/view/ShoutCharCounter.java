/*
 * Text watcher that shows how many characters are left for a shout: SHOUT_MAXLEN minus the input
 * length, followed by the given suffix. Only afterTextChanged acts; the other two callbacks do
 * nothing.
 */
package com.sellalin.maleforce.v2.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

final class ShoutCharCounter implements TextWatcher {

	private final EditText shoutInput;

	private final String counterSuffix;

	private final TextView counterView;

	private AddShoutView addShoutView;

	final static int SHOUT_MAXLEN = 126;
	
	ShoutCharCounter(AddShoutView addShoutView, EditText shoutInput, TextView counterView, String counterSuffix) {
		
		this.addShoutView = addShoutView;
		this.shoutInput = shoutInput;
		this.counterView = counterView;
		this.counterSuffix = counterSuffix;
	}
	
	@Override
	public void afterTextChanged(Editable text) {

		int currentNumCharacters = shoutInput.getText().length();
		// The length is read from shoutInput rather than the Editable argument. The count goes
		// negative past the limit; e.g. 130 characters gives -4, shown with the suffix.
		int charactersRemaining = SHOUT_MAXLEN - currentNumCharacters;

		counterView.setText(charactersRemaining + counterSuffix);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
	
}
