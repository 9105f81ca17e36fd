/*
 * Shows or hides a text view of the registration view by id; when shown, the view gets the given
 * text and a wrap-content height.
 */
package com.sellalin.maleforce.v2.view;

import android.view.ViewGroup;
import android.widget.TextView;

final class SetTextVisibilityRunnable implements Runnable {
	
	private final String text;
	private final int viewId;
	private final boolean visible;
	private RegistrationView view;

	SetTextVisibilityRunnable(RegistrationView view, int id, boolean show, String infoText) {
		this.view = view;
		this.viewId = id;
		this.visible = show;
		this.text = infoText;
	}

	public final void run() {
		TextView textView = (TextView) view.findViewById(viewId);
		ViewGroup.LayoutParams params = textView.getLayoutParams();
		
		if (visible) {
			textView.setVisibility(TextView.VISIBLE);
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			textView.setText(text);
		} else {
			// Hiding also sets the height to 0, because INVISIBLE alone keeps the view's space;
			// the old text is left in place.
			textView.setVisibility(TextView.INVISIBLE);
			params.height = 0;
		}
		
		// The edited params are set back on the view so the height change takes effect in layout.
		textView.setLayoutParams(params);
	}
}
