/*
 * Dialog-style activity that edits a text passed in the EDIT_TEXT extra. It blurs the screen
 * behind it, and on OK it returns the trimmed text under the same key with RESULT_OK. Empty input
 * is refused and the dialog stays open.
 */
package com.sellalin.maleforce.v2.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class EditTextView extends Activity {

	EditText textField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		
		setTitle(getString(R.string.editing_subject));
		
		setContentView(R.layout.edit_text);

		textField = (EditText) findViewById(R.id.edit_text);

		String tempText = getIntent().getStringExtra("EDIT_TEXT");

		// A missing extra starts the field empty rather than null.
		if (tempText == null) {
			tempText = "";
		}

		textField.setText(tempText);

		Button okButton = (Button) findViewById(R.id.btn_ok);
		Button cancelButton = (Button) findViewById(R.id.btn_cancel);

		okButton.setOnClickListener(new EditTextClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}

	// rejects an empty text, otherwise returns it to the caller
	final void submitText() {
		// Trimming first means blank input such as "   " counts as empty and gets the toast and
		// shake. "hi " is returned as "hi".
		final String text = textField.getText().toString().trim();
		if (text.length() == 0) {
			Toast.makeText(this, getString(R.string.subject_empty_error), Toast.LENGTH_SHORT).show();
			final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			textField.startAnimation(shake);
		} else {
			final Intent result = new Intent();
			result.putExtra("EDIT_TEXT", text);
			setResult(RESULT_OK, result);
			finish();
		}
	}

}
